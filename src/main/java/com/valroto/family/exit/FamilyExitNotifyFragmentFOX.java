/*
 * Shows a paged list of exit notices for one family, with the data kept in an ExitNoticePresenter
 * and rendered through a vertical RecyclerView. The type and family id travel in the fragment
 * arguments and are read back in onCreateContent, which also finds the views that onAfterCreate
 * then wires up. The first load and each later return to visibility pass both values to the
 * presenter and refresh it. The presenter answers through showList, while pull-to-refresh and
 * load-more events are forwarded to it directly.
 */
package com.valroto.family.exit;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.sylevik.family.R;

import refresh.RefreshEvent;

import exitnotice.ExitNoticeAdapter;
import exitnotice.ExitNoticePresenter;
import exitnotice.ExitNoticeView;

import base.BasePresenter;

public class FamilyExitNotifyFragmentFOX extends BaseFragment implements ExitNoticeView {
    /**
     * Created lazily by getPresenter; the adapter and showList both read from this same instance.
     */
    ExitNoticePresenter presenter;
    private ExitNoticeAdapter adapter;
    private RecyclerView recyclerView;
    private String type;
    private String familyId;

    /**
     * The argument keys must stay identical to the ones read back in onCreateContent, or type and
     * familyId come back null.
     */
    public static FamilyExitNotifyFragmentFOX newInstance( String type,String familyId) {
        Bundle args = new Bundle();
        args.putString("mType", type);
        args.putString("mFamilyId", familyId);
        FamilyExitNotifyFragmentFOX fragment = new FamilyExitNotifyFragmentFOX();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ExitNoticePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Needs recyclerView, which is only assigned in onCreateContent, so that method must have
        // run first.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is built around the presenter field as it stands at this point, and showList
        // later redraws this adapter.
        recyclerView.setAdapter(adapter = new ExitNoticeAdapter(presenter));
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_family_exitnotice_fox);
        // Arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        type = getArguments().getString("mType");
        familyId = getArguments().getString("mFamilyId");
        recyclerView = findViewById(R.id.recyclerview);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        loadData();
    }

    /**
     * getPresenter is called only for its lazy creation, so setParams never runs on a null
     * presenter.
     */
    private void loadData() {
        getPresenter();
        presenter.setParams(type, familyId);
        presenter.refresh();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads only when becoming visible and once the presenter reports ready, so the first
        // display is left to onFirstLoad.
        if (presenter != null && presenter.isReady() && isVisible) {
            // Jumps back to the top only when rows exist, so the refreshed first page is seen from
            // its start.
            if (recyclerView != null && adapter != null && presenter.getList().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            loadData();
        }
    }

    @Override
    public void showList(boolean isEmpty) {
        // Ends the pending refresh or load-more and passes on whether the presenter's page is the
        // last one.
        requestDataFinish(presenter.getPage().isLastPaged());
        setVisibility(R.id.tv_empty, isEmpty);
        notifyDataSetChanged(adapter);
    }

    @Override
    public void onLoadMore(RefreshEvent event) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshEvent event) {
        presenter.refresh();
    }
}
