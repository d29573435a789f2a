/*
 * A topics tab with a row of category tabs above a topic list, both driven by TopicPresenter.
 * onCreateContent passes the user id from the arguments to the presenter and requests the
 * categories. When they arrive, the category flagged as selected becomes the presenter's category
 * and the strip moves to it. Selecting a tab, pressing the change-batch view or calling
 * refreshTopics reloads page 1 for the current category. Tapping a topic notifies the optional
 * listener, posts the topic with code 2 and closes the hosting activity.
 */
package com.valroto.chat.topicgroup.topic;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chattopic.TopicAdapter;
import chattopic.TopicPresenter;
import chattopic.TopicView;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.Topic;
import com.app.model.protocol.bean.TopicTab;
import com.app.util.MLog;
import com.flyco.tablayout.CommonTabLayout;
import com.valroto.chat.topicgroup.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tabentity.TopicTabEntity;
import tabselect.TabSelectListener;

public class QuickChatTopicFragmentFox extends BaseFragment implements TopicView, View.OnClickListener {

    /**
     * The dialog writes the user id under this key before the fragment is added, and
     * onCreateContent reads it back.
     */
    public static String userIdArgKey = "userId";

    public TopicPresenter presenter;

    public RecyclerView recyclerView;
    public TopicAdapter topicAdapter;

    public CommonTabLayout tabLayout;

    /**
     * This callback is optional. When it is null, onTopicClick skips it and still posts the event.
     */
    public OnTopicSelectListener listener;

    @Override
    public TopicPresenter getPresenter() {
        if (presenter == null) {
            presenter = new TopicPresenter(this);
        }
        return presenter;
    }


    public void refreshTopics() { // 换一批
        // This reloads page 1 of the presenter's current category. The dialog's manager button
        // calls it when this tab is current.
        presenter.loadTopics(1);
    }


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_quick_chat_topic_fox);

        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when the key is absent, so a missing argument gives the
        // presenter the user id "0".
        int userId = bundle.getInt(userIdArgKey);

        presenter.setUserId(String.valueOf(userId));

        recyclerView = findViewById(com.bravatro.kiwi.R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        topicAdapter = new TopicAdapter(presenter);
        recyclerView.setAdapter(topicAdapter);

        tabLayout = findViewById(com.bravatro.kiwi.R.id.commonTabLayout);
        tabLayout.setOnTabSelectListener(tabSelectListener);

        findViewById(R.id.tv_change_batch).setOnClickListener(this);

        // The categories are requested only after the tab listener and adapter are in place,
        // because onTopicTabsLoaded relies on both.
        presenter.loadTopicTabs();

    }

    /**
     * 话题被选中
     */
    public interface OnTopicSelectListener {

        void onTopicSelected(String content);
    }


    public TabSelectListener tabSelectListener = new TabSelectListener() {
        @Override
        public void onTabReselect(int position) {

        }

        @Override
        public void onTabSelect(int position) {
            MLog.d("mingyu", "选中的position:" + position);
            List<TopicTab> topicTabList = presenter.getTopicTabs();
            // A position at or past the size of the presenter's list is ignored. For example,
            // index 3 of 3 tabs returns here.
            if (topicTabList.size() <= position) {
                return;
            }
            TopicTab currentTopicTab = topicTabList.get(position);
            presenter.setCategoryId(currentTopicTab.getCategory_id());
            // 获取话题列表
            presenter.loadTopics(1);
        }
    };

    @Override
    public void onTopicTabsLoaded(List<TopicTab> tabList) {

        ArrayList<TopicTabEntity> tabEList = new ArrayList<>();
        int currentIndex = -1;
        // If several tabs have is_select equal to 1, the last one sets both the category and the
        // index. If none does, the category stays as before and the strip keeps its default tab.
        for (int i = 0; i < tabList.size(); i++) {
            TopicTab tab = tabList.get(i);
            tabEList.add(new TopicTabEntity(tab.getName(), tab.getCategory_id()));
            if (tab.getIs_select() == 1) {
                presenter.setCategoryId(tabList.get(i).getCategory_id());
                currentIndex = i;
            }
        }
        tabLayout.setTabData(tabEList);
        if (currentIndex != -1) {
            tabLayout.setCurrentTab(currentIndex);
        }
        // This refresh does not request topics; the list is reloaded only by a tab selection, a
        // change-batch press or refreshTopics.
        topicAdapter.notifyDataSetChanged();


    }

    @Override
    public void onTopicsLoaded(boolean refresh) {
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTopicClick(int position) {
        // Only the listener call is guarded against a null topic. The event is still posted with
        // that value and the activity closes.
        Topic topic = presenter.getTopic(position);
        if (listener != null && topic != null) {
            listener.onTopicSelected(topic.getContent());
        }

        // Code 2 tags the payload as a Topic for EventBus subscribers.
        CustomBus customBus = new CustomBus(2, "", topic);
        EventBus.getDefault().post(customBus);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_change_batch) {
            // The change-batch view does the same as refreshTopics: it requests page 1 again for
            // the current category.
            presenter.loadTopics(1);
        }
    }
}
