/*
 * Shows the pending join applications of a family in a paged list that the user can approve or
 * ignore, one by one or all at once. An ApplyListPresenter holds the list, the current selection
 * and the paging, and an ApplyListAdapter built on the same presenter renders the rows. The
 * fragment arguments supply the type and family id, which are passed to the presenter before each
 * refresh. A select-all toggle keeps its own selected flag in step with the presenter's selectAll
 * call. That flag is cleared in resetSelection whenever the fragment becomes visible again, and
 * the presenter can also call resetSelection through ApplyListView. List results return through
 * showList, and pull-to-refresh and load-more go straight to the presenter.
 */
package com.valroto.family.joinapply;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenImageView;
import com.app.activity.BaseFragment;
import com.sylevik.family.R;

import refresh.RefreshEvent;

import applylist.ApplyListAdapter;
import applylist.ApplyListPresenter;
import applylist.ApplyListView;

import base.BasePresenter;

import listener.NormalClickListener;

public class FamilyApplyListFragmentFOX extends BaseFragment implements ApplyListView {

    /**
     * Created lazily in getPresenter and shared with the adapter, which renders the list this
     * presenter holds.
     */
    ApplyListPresenter presenter;
    private ApplyListAdapter adapter;
    private RecyclerView recyclerView;
    private String type;
    private String familyId;
    private LinearLayout selectAllLayout;
    private AnsenImageView selectAllImage;
    private TextView ignoreView;
    private TextView agreeView;

    /**
     * The argument keys here must match the ones read back in onCreateContent.
     */
    public static FamilyApplyListFragmentFOX newInstance(String type, String familyId) {
        Bundle args = new Bundle();
        args.putString("mType", type);
        args.putString("mFamilyId", familyId);
        FamilyApplyListFragmentFOX fragment = new FamilyApplyListFragmentFOX();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The agree and ignore buttons send different string codes to the same presenter call, which
     * decides which applications it acts on.
     */
    NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_agree) {
                presenter.handleApply("1");
            } else if (v.getId() == R.id.tv_ignore) {
                presenter.handleApply("2");
            } else if (v.getId() == R.id.ll_select_all) {
                // The checkbox image keeps only its own selected flag; the presenter's selectAll
                // is called on every tap in both directions, so the two stay in step only by
                // pairing each toggle with one call.
                if (selectAllImage.isSelected()) {
                    selectAllImage.setSelected(false);
                } else {
                    selectAllImage.setSelected(true);
                }
                presenter.selectAll();
            }
        }
    };

    /**
     * Clears the select-all mark and reloads through the presenter, and it also runs from
     * onFragmentVisibleChange.
     */
    @Override
    public void resetSelection(){
        // Guarded because selectAllImage only exists once onCreateContent has run.
        if (selectAllImage!=null)
            selectAllImage.setSelected(false);
        presenter.reload();
    }

    /**
     * Uses views found in onCreateContent, so it has to run after that method.
     */
    @Override
    public void addViewAction() {
        super.addViewAction();
        agreeView.setOnClickListener(clickListener);
        ignoreView.setOnClickListener(clickListener);
        selectAllLayout.setOnClickListener(clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ApplyListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter takes the presenter field as it stands, and showList later redraws this
        // adapter.
        recyclerView.setAdapter(adapter = new ApplyListAdapter(presenter));
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_family_apply_fox);
        // smartRefreshLayout is not declared here, so it belongs to the superclass; assigning it
        // lets the base class drive pull-to-refresh.
        smartRefreshLayout=findViewById(R.id.refreshLayout);
        type = getArguments().getString("mType");
        familyId = getArguments().getString("mFamilyId");
        recyclerView = findViewById(R.id.recyclerview);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllImage = findViewById(R.id.iv_select_all);
        ignoreView = findViewById(R.id.tv_ignore);
        agreeView = findViewById(R.id.tv_agree);
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        loadData();
    }

    /**
     * getPresenter is called for its lazy creation, so setParams always reaches a presenter.
     */
    private void loadData() {
        getPresenter();
        presenter.setParams(type, familyId);
        presenter.refresh();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Runs only when the fragment becomes visible and the presenter reports ready, so the
        // first display is left to onFirstLoad.
        if (presenter != null && presenter.isReady() && isVisible) {
            if (recyclerView != null && adapter != null && presenter.getList().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            // The selection is cleared before the new data is requested, so no checked state
            // carries over to the reloaded list.
            resetSelection();
            loadData();
        }
    }

    @Override
    public void showList(boolean isEmpty) {
        // Finishes the pending refresh or load-more, telling the base class whether the
        // presenter's page is the last one.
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
