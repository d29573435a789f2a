/*
 * Shows the list of followed users as a single-column RecyclerView driven by MyFollowPresenter,
 * forwarding refresh and load-more to it. getPresenter creates the presenter once, and
 * onCreateContent passes it to MyFollowAdapter, so it must exist before content is built. Loading
 * runs in onFirstLoad and again on each change to visible once the presenter is ready. Updates
 * arrive through updateList, which can redraw the whole list or a single row.
 */
package com.meltaro.fox.myfollow;

import myfollow.MyFollowAdapter;
import myfollow.MyFollowView;
import myfollow.MyFollowPresenter;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.meltaro.fox.fans.R;

import mvp.BasePresenter;
import refresh.RefreshEvent;

/**
 * 我的关注
 */
public class FOXMyFollowFragment extends BaseFragment implements MyFollowView {

    public RecyclerView recyclerView;
    public MyFollowAdapter adapter;
    public MyFollowPresenter presenter;

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter = (presenter == null ? new MyFollowPresenter(this) : presenter);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_fans_fox);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1), 0, 0));
        // The adapter is built with the presenter field as it stands, which is null unless
        // getPresenter already ran.
        recyclerView.setAdapter(adapter = new MyFollowAdapter(presenter));

        smartRefreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null)
            adapter.releaseImageLoader();
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        showProgress();
        presenter.refresh();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Without isReady the visibility refresh is skipped entirely, including the scroll to the
        // top.
        if (presenter != null && presenter.isReady() && isVisible) {
            if (null != recyclerView && null != adapter && presenter.getUsers().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            presenter.refresh();
        }
        if (!isVisible && adapter != null) {
            adapter.releaseImageLoader();
        }
    }


    @Override
    public void onRefresh(RefreshEvent event) {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshEvent event) {
        presenter.loadMore();
    }

    /**
     * Serves both whole-list and single-row updates: isEmpty toggles the empty text, and position
     * chooses the redraw.
     */
    @Override
    public void updateList(boolean isEmpty, int position) {
        requestDataFinish(presenter.getUserListProtocol().isLastPaged());
        setVisibility(R.id.tv_empty, isEmpty);
        requestDataFinish(presenter.getUserListProtocol().isLastPaged());
        if (adapter != null) {
            // Position -1 redraws every row, while any other value updates only that row, so
            // position 3 refreshes the fourth row alone.
            if (position == -1) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemChanged(position);
            }
        }
    }
}
