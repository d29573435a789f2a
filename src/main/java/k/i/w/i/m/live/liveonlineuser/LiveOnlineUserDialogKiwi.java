/*
 * Shows a bottom-anchored dialog listing users that a RankPresenter fetches page by page and a
 * RankAdapter draws. Pull-to-refresh and load-more gestures on the SmartRefreshLayout call
 * presenter.refresh or presenter.loadMore. The presenter reports back through onDataLoaded, which
 * ends both refresh animations and redraws the list. searchUsers feeds a keyword into the same
 * presenter before refreshing, and a tap on the root layout closes the dialog.
 */
package k.i.w.i.m.live.liveonlineuser;

import listener.OnRefreshLoadMoreListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.dialog.BaseDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import refresh.RefreshEvent;

import k.i.w.i.m.live.R;

import image.BasePresenter;

import rank.RankAdapter;
import rank.RankPresenter;
import rank.RankView;

public class LiveOnlineUserDialogKiwi extends BaseDialog implements RankView, OnRefreshLoadMoreListener {

    public SwipeRecyclerView recyclerView;
    public View              rootView;
    public SmartRefreshLayout refreshLayout;

    public RankPresenter presenter;
    public RankAdapter   adapter;

    public LiveOnlineUserDialogKiwi(Context context) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_live_online_user_kiwi);

        // Anchors the window to the bottom edge at full screen width, wraps its height to the
        // content and turns off background dimming; touches outside the window cancel the dialog.
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.dimAmount = 0f;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        initViews();
    }

    /**
     * A null or empty keyword returns at once and leaves the current list as it is. Otherwise the
     * adapter's search flag is set first, so the rows redrawn from the new result use it. The
     * presenter then reloads from the start with the keyword.
     */
    public void searchUsers(String key_title, boolean isSearch) {
        if (TextUtils.isEmpty(key_title)) return;
        adapter.setSearch(isSearch);
        presenter.setKeyTitle(key_title);
        presenter.refresh();
    }

    @Override
    public void onDataLoaded(boolean finished) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            // The presenter's paging state picks the footer: on the last page, further load-more
            // pulls show the no-more-data state instead of loading again.
            if (presenter.getPaging().isLastPaged()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 界面初始化
     */
    public void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        rootView = findViewById(R.id.rl_root);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives whatever the presenter field holds at this point; getPresenter is
        // the method that fills that field, on its first call.
        adapter = new RankAdapter(presenter);
        recyclerView.setAdapter(adapter);

        rootView.setOnClickListener(rootClickListener);
    }

    /**
     * Only a click on the root layout (rl_root) dismisses the dialog; any other id falls through
     * with no effect.
     */
    public View.OnClickListener rootClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_root) {
                dismiss();
            } else {
                v.getId();
            }
        }
    };

    @Override
    public void onLoadMore(RefreshEvent refreshEvent) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshEvent refreshEvent) {
        presenter.refresh();
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new RankPresenter(this);
        }
        return presenter;
    }
}
