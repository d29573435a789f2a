/*
 * Shows the friends list as a single-column RecyclerView fed by FriendsPresenter, forwarding
 * refresh and load-more to it. getPresenter builds the presenter once, and onCreateContent hands
 * it to FriendsAdapter, so it must be created before the content. Data loads in onFirstLoad and
 * again each time the fragment turns visible with a ready presenter. showEmptyState then ends the
 * refresh, redraws every row and toggles the empty text. It inflates fragment_fans_fox, so the
 * view ids it looks up must exist in that layout.
 */
package com.meltaro.fox.friends;

import friends.FriendsAdapter;
import friends.FriendsView;
import friends.FriendsPresenter;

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
 * 朋友
 */
public class FOXFriendsFragment extends BaseFragment implements FriendsView {

    public RecyclerView recyclerView;
    public FriendsAdapter adapter;
    public FriendsPresenter presenter;

    @Override
    public void addViewAction() {
        super.addViewAction();
    }


    @Override
    public BasePresenter getPresenter() {
        return presenter = (presenter == null ? new FriendsPresenter(this) : presenter);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_fans_fox);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1), 0, 0));
        // The adapter gets whatever the presenter field holds at this moment, which is null if
        // getPresenter has not run.
        recyclerView.setAdapter(adapter = new FriendsAdapter(presenter));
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
        // A visible change refreshes only once the presenter reports ready, and it first scrolls
        // to the top if any users are loaded.
        if (presenter != null && presenter.isReady() && isVisible) {
            if (null != recyclerView && null != adapter && presenter.getUsers().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            presenter.refresh();
        }
        // The image loader is released whenever the fragment is hidden, as well as in onDestroy.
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

    @Override
    public void showEmptyState(boolean isEmpty) {
        // The protocol's last-page flag goes to requestDataFinish so that paging can stop after
        // the final page, and then all rows are redrawn.
        requestDataFinish(presenter.getUserListProtocol().isLastPaged());
        if (adapter != null)
            adapter.notifyDataSetChanged();
        setVisibility(R.id.tv_empty, isEmpty);
    }
}
