/*
 * Shows the fans list as a single-column RecyclerView backed by FansPresenter, with refresh and
 * load-more gestures forwarded to it. getPresenter creates the presenter once, and onCreateContent
 * passes it to FansAdapter, so it must exist first. Loading starts in onFirstLoad and repeats
 * whenever the fragment becomes visible while the presenter reports ready. Results come back
 * through showEmptyState for whole-list redraws and through the two follow callbacks for single
 * rows.
 */
package com.meltaro.fox.fans;

import fans.FansAdapter;
import fans.FansView;
import fans.FansPresenter;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;

import mvp.BasePresenter;
import refresh.RefreshEvent;

/**
 * 粉丝列表
 */
public class FOXFansFragment extends BaseFragment implements FansView {

    public RecyclerView recyclerView;
    public FansAdapter adapter;
    public FansPresenter presenter;

    @Override public void addViewAction() {
        super.addViewAction();
    }

    @Override public BasePresenter getPresenter() {
        return presenter = (presenter == null ? new FansPresenter(this) : presenter);
    }

    @Override public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_fans_fox);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1), 0, 0));
        // The adapter receives the current presenter field, which is null if getPresenter has not
        // been called yet.
        recyclerView.setAdapter(adapter = new FansAdapter(presenter));

        smartRefreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (adapter != null)
            adapter.releaseImageLoader();
    }

    @Override public void onFirstLoad() {
        super.onFirstLoad();
        showProgress();
        presenter.refresh();
    }

    @Override public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // isReady is also required here, so a change to visible that comes before the presenter is
        // ready skips both the scroll and the refresh.
        if (presenter != null && presenter.isReady() && isVisible) {
            // Scrolling to position 0 happens only when the presenter holds at least one user.
            if (null != recyclerView && null != adapter && presenter.getUsers().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            presenter.refresh();
        }
        if (!isVisible && adapter != null) {
            adapter.releaseImageLoader();
        }
    }

    @Override public void onRefresh(RefreshEvent event) {
        presenter.refresh();
    }

    @Override public void onLoadMore(RefreshEvent event) {
        presenter.loadMore();
    }

    @Override public void showEmptyState(boolean isEmpty) {
        // Ends the refresh or load-more state using the protocol's last-page flag, then redraws
        // all rows before toggling the empty text.
        requestDataFinish(presenter.getUserListProtocol().isLastPaged());
        if (adapter != null)
            adapter.notifyDataSetChanged();
        setVisibility(R.id.tv_empty, isEmpty);
    }

    @Override public void onFollowChanged(int index) {
        if (null != adapter) {
            // Passing the follow view's id as the payload lets a payload-aware bind update only
            // that view. Without payload handling, RecyclerView rebinds the whole row at that
            // index.
            adapter.notifyItemChanged(index, R.id.tv_follow);
        }
    }

    @Override public void onFollowStateChanged(int index) {
        // Makes the same single-row update as onFollowChanged, for the follow-state callback.
        if (null != adapter) {
            adapter.notifyItemChanged(index, R.id.tv_follow);
        }
    }
}
