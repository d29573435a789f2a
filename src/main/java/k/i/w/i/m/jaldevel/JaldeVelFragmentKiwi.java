/*
 * Shows a paged, single-column list of users, where only scrolling to the end (load-more) fetches
 * further pages and pull-to-refresh is turned off. The presenter is created lazily in getPresenter
 * and shared with the adapter. On first load it points the presenter at the tab's URL, then fills
 * the list from a cache for the selected tab or else requests fresh data. The presenter reports
 * back through setEmptyState, which ends the load, toggles the empty label and redraws the list.
 * Each finished request is also passed up to the parent page.
 */
package k.i.w.i.m.jaldevel;

import loadmore.RefreshableView;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiFactory;

import com.app.activity.BaseFragment;
import com.app.activity.ScrollListenerFragment;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.util.MLog;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WGridLayoutManager;

import refreshlayout.RefreshEvent;

import image.BasePresenter;

import jaldevel.JaldeVelAdapter;
import jaldevel.JaldeVelPresenter;
import jaldevel.JaldeVelView;

public class JaldeVelFragmentKiwi extends ScrollListenerFragment implements JaldeVelView, RefreshableView {

    public RecyclerView recyclerView;
    public JaldeVelAdapter adapter;
    public JaldeVelPresenter presenter;
    public TabMenu tabMenu;
    public BaseFragment parentPage;

    /**
     * Stores the tab menu as fragment params; onCreateContent reads it back with getParams.
     */
    public static JaldeVelFragmentKiwi newInstance(TabMenu tabMenu) {
        JaldeVelFragmentKiwi fragment = new JaldeVelFragmentKiwi();
        fragment.setParams(tabMenu);
        return fragment;
    }

    @Override
    public void addViewAction() {
        // The refresh layout can be null here, so only load-more is guarded; the scroll listener
        // is always added.
        if (smartRefreshLayout != null) smartRefreshLayout.setOnLoadMoreListener( this);
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public void setEmptyState(boolean empty) {
        // Passes the presenter's last-page flag to the base class before the view is updated.
        requestDataFinish(presenter.getUserList().isLastPaged());

        setVisibility(R.id.tv_empty, empty);
        notifyAdapter();
    }

    public final void notifyAdapter() {
        if (adapter != null && recyclerView != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new JaldeVelPresenter(this);
        }
        return presenter;
    }

    public void refreshData() {
        presenter.refresh();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The parent is looked up only when none was set, and only if it is a BaseFragment.
        if (parentPage == null && getParentFragment() instanceof BaseFragment) {
            parentPage = (BaseFragment) getParentFragment();
        }
        tabMenu = getParams(TabMenu.class);

        setContentView(R.layout.fragment_positive_energy);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);

        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Refresh is disabled, so new data comes only from load-more, first load and the
        // visibility handler.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);

        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new WGridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(
                new SpaceItemDecoration(Util.dip2px(1.0F), 0, 0));
        recyclerView.setAdapter(adapter = new JaldeVelAdapter(presenter));
    }


    @Override
    public void onFirstLoad() {
        // Set before the base first-load logic runs.
        className = "JaldeVelFragment";
        super.onFirstLoad();

        UserListP userListP = null;
        if (tabMenu != null) {
            // The URL is set first, so both the cache path and the refresh path use this tab's
            // endpoint.
            presenter.setApiUrl(tabMenu.getUrl());
            // Only the selected tab reads the "yuanfen" cache; other tabs always request data.
            if (tabMenu.isIs_select()) {
                userListP = (UserListP) ApiFactory.getDialogApi().loadCache("yuanfen", true);
            }
        }

        // A cache hit is shown without a network request; a miss or a non-selected tab falls back
        // to refreshData.
        if (userListP != null) {
            MLog.e("near","userListP ");
            presenter.appendUserList(userListP);
        } else {
            refreshData();
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads every time the fragment becomes visible, but only once the presenter is
        // attached; it scrolls back to the top only when there are banners.
        if (presenter != null && presenter.isAttached() && isVisible) {
            if (recyclerView != null && adapter != null && presenter.getBanners().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            presenter.refresh();
        }
    }

    @Override
    public void onLoadMore(RefreshEvent refreshlayout) {
        presenter.loadMore();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Lets the parent page end its own refresh state too.
        if (parentPage != null) {
            parentPage.onFinishRefresh();
        }
    }
}
