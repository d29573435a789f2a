/*
 * Shows a bottom dialog listing one room's users of a single list type, loaded in one request by a
 * MabPresenter and drawn by a MabAdapter. setParams supplies the room id, type and mode: it sets
 * the title, passes the values to the adapter and starts the first load. Pull-to-refresh repeats
 * that load with the stored values, load-more is switched off, and onDataLoaded ends the refresh,
 * toggles the empty hint and redraws. Dismissing the dialog also destroys the presenter.
 */
package k.i.w.i.m.live.managerandbannder;

import listener.OnRefreshLoadMoreListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.dialog.BaseDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import refresh.RefreshEvent;

import k.i.w.i.m.live.R;

import mab.MabAdapter;
import mab.MabPresenter;
import mab.MabView;

import image.BasePresenter;

public class MABDialogKiwi extends BaseDialog implements MabView, OnRefreshLoadMoreListener {
    public SwipeRecyclerView recyclerView;
    public TextView          titleView;
    public MabAdapter adapter;
    public MabPresenter presenter;
    public Context      context;
    public SmartRefreshLayout refreshLayout;
    public String roomId;
    public String type;
    public boolean isManagerMode;

    public MABDialogKiwi(Context context) {
        super( context , R.style.bottom_dialog );

        setContentView( R.layout.dialog_mab_kiwi );
        this.context = context;
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        wl.dimAmount = 0f;
        window.setAttributes( wl );
        this.setCancelable( true );
        this.setCanceledOnTouchOutside( true );

        recyclerView = findViewById(R.id.recyclerview);
        titleView = findViewById(R.id.atv_title);
        recyclerView.setItemAnimator( null );
        recyclerView.setHasFixedSize( true );
        LinearLayoutManager layoutManager = new LinearLayoutManager( getContext() );
        recyclerView.setLayoutManager( layoutManager );

        // At construction isManagerMode is still false and the presenter field holds only what
        // getPresenter has set so far; setParams later hands the real values to the adapter
        // through updateParams.
        adapter = new MabAdapter( context , presenter,isManagerMode );
        recyclerView.setAdapter( adapter );
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener( this );
        // The whole list arrives in a single load, so the load-more gesture is disabled and
        // onLoadMore is left empty.
        refreshLayout.setEnableLoadMore( false );
    }

    @Override
    public void onDataLoaded(boolean finished) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // The empty hint tv_empty is shown when finished is true and hidden when it is false.
        setViewVisibility(findViewById(R.id.tv_empty),
                !finished? View.GONE: View.VISIBLE);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public synchronized void dismiss() {
        super.dismiss();
        presenter.destroy();
    }

    public void setParams(String roomId, String type, int mode) {
        this.roomId = roomId;
        this.type = type;
        // Mode 0 means manager control; every other mode leaves isManagerMode false. For example,
        // setParams(id, "banned", 1) shows the muted-user list title with isManagerMode false.
        final int CHANNELTYPE_LIVE_MANAGERCONTROL = 0;
        this.isManagerMode = (mode == CHANNELTYPE_LIVE_MANAGERCONTROL);
        if (titleView != null && !TextUtils.isEmpty(type)) {
            String s = "";
            // Type "manger" selects the manager-list title and "banned" the muted-user list title.
            // Any other non-empty type sets an empty title, while an empty type leaves the
            // previous title untouched.
            if (TextUtils.equals(type, "manger")) {
                s = "场控列表";
            } else if (TextUtils.equals(type, "banned")) {
                s = "禁言列表";
            }
            titleView.setText(s);
        }
        if (adapter == null) {
            adapter = new MabAdapter(context, presenter, isManagerMode);
        } else {
            adapter.updateParams(roomId, type, isManagerMode);
        }

        if (presenter != null) {
            presenter.loadUsers(roomId , type);
        }
    }

    @Override
    public void onLoadMore(RefreshEvent refreshEvent) {

    }

    @Override
    public void onRefresh(RefreshEvent refreshEvent) {
        // Reloads with the roomId and type that setParams stored; before setParams runs, both are
        // still null.
        presenter.loadUsers(roomId , type);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new MabPresenter( this );
        }
        return presenter;
    }
}
