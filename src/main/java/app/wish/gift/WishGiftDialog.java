/*
 * A dialog that lets the user pick one gift from tabbed categories and hands it back through a
 * callback. The presenter supplies GiftP categories, each holding gifts. showGiftList fills the
 * horizontal tab strip, selects the first tab when none is selected, and fills the four-column
 * grid with that tab's gifts. Clicking a tab resets the grid selection and shows that tab's gifts.
 * Save passes the selected gift to the callback and dismisses. Cancel only dismisses.
 */
package app.wish.gift;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.SimpleBaseDialogK;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftP;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.Unit;

import image.BasePresenter;

import java.util.List;

import utils.PresenterUtils;
import utils.ViewUtils;

import z.albert.wish_list_f.R;

import kotlin.jvm.internal.Intrinsics;

public final class WishGiftDialog extends SimpleBaseDialogK implements WishGiftView {

    public RecyclerView rvTab;
    public TextView tvCancel;
    public TextView tvSave;
    public RecyclerView rvGift;
    public WishGiftAdapter adapter;
    public WishGiftPresenter presenter;

    public MessageTarget tabAdapter;
    public SmartRefreshLayout smartRefreshLayout;


    /**
     * Receives the chosen gift on save, or null when nothing is selected.
     */
    public Function1<? super Gift, Unit> callback;

    public final Function1<Gift, Unit> getCallback() {
        return (Function1<Gift, Unit>) this.callback;
    }

    /**
     * Passing true makes the presenter's success handler call showWishDialog, which opens the
     * dialog, instead of only redrawing the list.
     */
    public final void refreshGifts() {
        presenter.refresh(true);
    }

    @Override
    public void initViews() {
        super.initViews();
        rvGift = findViewById(R.id.rv_gift);
        // Four columns, scrolling vertically.
        rvGift.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));

        adapter = new WishGiftAdapter(presenter);
        rvGift.setAdapter(adapter);

        rvTab = findViewById(R.id.rv_title);
        rvTab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        tabAdapter = new MessageTarget(presenter);
        rvTab.setAdapter(tabAdapter);

        tvCancel = findViewById(R.id.tv_cancel);
        tvSave = findViewById(R.id.tv_save);
        smartRefreshLayout = findViewById(R.id.srl);
        // Both gestures start disabled, so the refresh and load-more listener bound below stays
        // idle unless they are enabled.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);

        // Outside touches and the back key cannot close the dialog, so it closes only through save
        // or cancel.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    public void showWishDialog() {
        show();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With no adapter, the callback receives null.
                getCallback().invoke(adapter != null ? adapter.getSelectedGift() : null);
                WishGiftDialog.this.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WishGiftDialog.this.dismiss();
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshEvent) {
                presenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshEvent) {
                // Auto-select is turned off before reloading, so the server's flagged gift does
                // not override the current state. refresh(false) makes the presenter redraw the
                // list rather than reopen the dialog.
                if (adapter != null) {
                    adapter.setAutoSelect(false);
                }

                presenter.refresh(false);
            }
        });

        if (tabAdapter != null) {
            // Order matters. Clearing first unflags the old gift while the old list is still in
            // place. Re-enabling auto-select then lets the new list's flagged gift be adopted as
            // its cells bind.
            tabAdapter.setOnItemClickListener((holder, giftP, position, view) -> {
                if (adapter != null) {
                    adapter.clearSelection();
                }

                if (adapter != null) {
                    adapter.setAutoSelect(true);
                }

                if (adapter != null) {
                    adapter.setData(giftP.getGifts());
                }
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();

        // Both loading indicators are stopped. The footer shows no more data when the latest reply
        // is the last page.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            if (presenter.getGiftListP().isLastPaged()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void show() {
        super.show();

        // Renders whatever list the presenter holds at this moment. After refreshGifts, that is
        // the freshly loaded one.
        showGiftList(presenter.getGiftList());
    }

    @Override
    public void showGiftList(List<GiftP> list) {
        // With no categories, the tab strip is hidden and the grid keeps its current data.
        if (list == null || list.isEmpty()) {
            ViewUtils.hide(rvTab);
        } else {
            ViewUtils.show(rvTab);
            if (tabAdapter != null) {
                tabAdapter.setData(list);

                // 尚未选中分类时默认选中第一项
                if (tabAdapter.getSelectedItem() == null) {
                    if (!list.isEmpty()) {
                        tabAdapter.selectItem(0, list.get(0));
                        if (adapter != null) {
                            GiftP selection = tabAdapter.getSelectedItem();
                            // The grid shows the gifts of the tab just selected, or no data if the
                            // tab adapter reports no selection.
                            adapter.setData(selection != null ? selection.getGifts() : null);
                        }
                    } else {
                        if (adapter != null) {
                            adapter.setData(null);
                        }
                    }
                }
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // 没有可用的 presenter 时重新创建
        // The current presenter is reused unless it is missing or reported detached, in which case
        // a new one bound to this dialog replaces it.
        if (this.presenter == null || PresenterUtils.isDetached(this.presenter)) {
            this.presenter = new WishGiftPresenter(this);
        }

        return this.presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wish_gift;
    }

    public WishGiftDialog(Context context, Function1<? super Gift, Unit> callback) {
        super(context);
        // Kotlin's check throws NullPointerException when the callback is null.
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }
}
