/*
 * A tab fragment listing QuickReply items through QuickReplyPresenter. It loads the first page in
 * onAfterCreate and again on refresh, and each completion stops both indicators and redraws the
 * list. It reuses the common-words layout with pull-up loading switched off. Choosing a reply
 * posts it on the default EventBus with code 3 and closes the hosting activity.
 */
package com.valroto.chat.topicgroup.quikvoice;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.QuickReply;
import com.valroto.chat.topicgroup.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import refresh.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

import quickreply.QuickReplyAdapter;
import quickreply.QuickReplyPresenter;
import quickreply.QuickReplyView;

public class QuickVoiceReplyFragmentFox extends BaseFragment implements QuickReplyView {
    public QuickReplyPresenter presenter;
    public SwipeRecyclerView recyclerView;
    public QuickReplyAdapter adapter;


    public static QuickVoiceReplyFragmentFox newInstance() {
        return new QuickVoiceReplyFragmentFox();
    }

    @Override
    public QuickReplyPresenter getPresenter() {
        // The presenter is created lazily on the first call. Later calls return the same instance
        // that onAfterCreate and the adapter use.
        if (presenter == null) {
            presenter = new QuickReplyPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The field is read directly here, so getPresenter must already have run by this point.
        presenter.refreshQuickReplies();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // This fragment shares the common-words layout, so the refreshLayout and recyclerview ids
        // resolve the same way.
        setContentView(R.layout.fragment_quik_common_words_fox);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // With load-more switched off on the layout, a pull-up gesture no longer starts a load;
        // only pull-to-refresh reloads the list from the UI.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new QuickReplyAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshEvent event) {
        presenter.refreshQuickReplies();
    }

    @Override
    public void onLoadMore(RefreshEvent event) {
        presenter.loadMoreQuickReplies();
    }

    @Override
    public void onQuickRepliesLoaded(boolean refresh) {
        requestDataFinish();
        // The null guard means a completion that arrives before the list exists only stops the
        // indicators.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onQuickReplySelected(QuickReply quickReply) {
        // Code 3 tags the payload as a QuickReply for EventBus subscribers. The other tabs use 1
        // and 2.
        CustomBus customBus = new CustomBus(3, "", quickReply);
        EventBus.getDefault().post(customBus);
        // Finishing the activity closes the whole tab dialog, not just this tab.
        getActivity().finish();
    }
}
