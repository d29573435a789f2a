/*
 * A tab fragment listing FastWord items in a swipe-enabled list backed by FastWordPresenter. The
 * presenter loads the first page in onAfterCreate and again on each refresh, and appends a page on
 * load-more. Each completion stops both refresh indicators and redraws the adapter. Picking an
 * item posts it on the default EventBus and closes the hosting activity.
 */
package com.valroto.chat.topicgroup.commonwords;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.FastWord;
import com.valroto.chat.topicgroup.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import fastword.FastWordAdapter;
import fastword.FastWordPresenter;
import fastword.FastWordView;

import refresh.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class QuickCommonWordsFragmentFox extends BaseFragment implements FastWordView {
    public FastWordPresenter presenter;
    public SwipeRecyclerView recyclerView;
    public FastWordAdapter adapter;


    public static QuickCommonWordsFragmentFox newInstance() {
        return new QuickCommonWordsFragmentFox();
    }

    @Override
    public FastWordPresenter getPresenter() {
        // The presenter is created lazily on the first call. Later calls return the same instance
        // that onAfterCreate and the adapter use.
        if (presenter == null) {
            presenter = new FastWordPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The field is read directly here, so getPresenter must already have run by this point.
        presenter.refreshFastWords();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_quik_common_words_fox);
        // Storing the inherited refresh layout here lets requestDataFinish stop its indicators
        // after each load.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the presenter, so the presenter must exist before the content is
        // built.
        adapter = new FastWordAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshEvent event) {
        presenter.refreshFastWords();
    }

    @Override
    public void onLoadMore(RefreshEvent event) {
        presenter.loadMoreFastWords();
    }

    @Override
    public void onFastWordsLoaded(boolean refresh) {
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
    public void onFastWordSelected(FastWord fastWord) {
        // Code 1 marks a common-word pick. The topics tab posts 2 and the voice tab posts 3, so
        // receivers can tell the payload types apart.
        CustomBus customBus = new CustomBus(1, "", fastWord);
        EventBus.getDefault().post(customBus);
        // Finishing the activity closes the whole tab dialog, not just this tab.
        getActivity().finish();
    }
}
