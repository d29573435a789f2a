/*
 * Lists recent contacts as one tab of the share picker, with a multi-select mode that the hosting
 * activity switches through confirmSelect and cancelSelect. newInstance packs the tab and the
 * share settings into FragmentParams. onCreateContent reads them back, configures the presenter
 * and builds the list. If they are missing, it closes the activity instead. The presenter calls
 * back onDataChanged, onSelectedCountChanged and finishDelayed. The activity reads
 * getSelectedCount to decide which title bar to show.
 */
package k.i.w.i.share.recent;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.TabMenu;

import refresh.RefreshEvent;

import params.FragmentParams;

import k.i.w.i.share.select.R;
import k.i.w.i.share.select.ShareSelectActivity;

import recentcontact.RecentContactAdapter;
import recentcontact.RecentContactPresenter;
import recentcontact.RecentContactView;

public class RecentContactFragment extends BaseFragment implements RecentContactView {

    public TabMenu tabMenu;
    public ShareParam shareParam;
    public RecentContactPresenter presenter;
    public RecyclerView recyclerView;
    public RecentContactAdapter adapter;

    public boolean editMode = false; //多选编辑模式

    public static RecentContactFragment newInstance(TabMenu tabMenu, ShareParam shareParam) {
        RecentContactFragment instance = new RecentContactFragment();
        instance.setParams(new FragmentParams(tabMenu, shareParam));
        return instance;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_select_recent_contact);

        FragmentParams params = getParams(FragmentParams.class);
        if (params != null) {
            tabMenu = params.getTabMenu();
            shareParam = params.getShareParam();
        } else {
            // With no params there is nothing to share, so the host activity is closed. The return
            // also skips the view setup below.
            activity.finish();
            return;
        }

        if (tabMenu != null) {
            // presenter is used without a null check here, so getPresenter() must already have
            // created it.
            presenter.setUrl(tabMenu.getUrl());
        }
        if (shareParam != null) {
            presenter.setShareParam(shareParam);
        }

        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecentContactAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public RecentContactPresenter getPresenter() {
        if (presenter == null) {
            presenter = new RecentContactPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        presenter.refresh();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // This check does not look at isVisible, so showing or hiding the fragment both trigger a
        // refresh whenever the list is null or empty.
        if (presenter.getList() == null || presenter.getList().size() == 0) {
            presenter.refresh();
        }
    }

    @Override
    public void onLoadMore(RefreshEvent event) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshEvent event) {
        presenter.refresh();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Both indicators are stopped because the same finish path serves pull-to-refresh and
        // load-more. The null check covers a call that arrives before the layout is found.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDataChanged(boolean isEmpty) {
        requestDataFinish();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        // The empty label follows the presenter's isEmpty flag on every data change, so it
        // disappears again once contacts arrive.
        setVisibility(R.id.tv_empty, isEmpty);
    }

    @Override
    public void onSelectedCountChanged() {
        FragmentActivity activity = getActivity();
        // The count goes to the title bar only when the host is the share selection activity.
        // Under any other host the change is not shown.
        if (activity instanceof ShareSelectActivity) {
            ((ShareSelectActivity) activity).setSelectedCountTitle(
                    presenter.getSelectedCount());
        }
    }

    @Override
    public void finishDelayed() {
        // The activity closes after a 200 ms delay rather than at once.
        delayFinishActivity(200);
    }

    /**
     * The first call only turns on edit mode. A later call shares to the selection, or shows a
     * toast and does nothing when no contact is selected. The presenter and the adapter both hold
     * their own editMode, so all three flags must be changed together.
     */
    public void confirmSelect() {
        if (editMode) {
            if (presenter.getSelectedCount() == 0) {
                showToast("请选择分享用户");
                return;
            }
            presenter.shareToSelected();
        } else {
            // editMode is false in this branch, so the toggle always sets it to true.
            editMode = !editMode;
            presenter.setEditMode(true);
            adapter.editMode = true;
            adapter.notifyDataSetChanged();
        }
    }

    public void cancelSelect() {
        // Outside edit mode, cancelling does nothing, so repeated calls are harmless.
        if (editMode) {
            editMode = !editMode;
            presenter.setEditMode(false);
            adapter.editMode = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * -1 means edit mode is off. The activity treats any negative count as the signal to show the
     * default title bar instead of a done counter.
     */
    public int getSelectedCount() {
        if (editMode) {
            return presenter.getSelectedCount();
        }
        return -1;
    }
}
