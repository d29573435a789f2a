package app.wish.gift;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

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

import adapter.BaseAdapter;
import adapter.MenuViewHolder;

import z.albert.wish_list_f.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WishGiftDialog extends SimpleBaseDialogK implements WishGiftView {

    public RecyclerView rvTab;
    public TextView tvCancel;
    public TextView tvSave;
    public RecyclerView rvGift;
    public WishGiftAdapter adapter;
    public WishGiftPresenter presenter;
    /**
     * Throws until createPresenter has assigned the presenter.
     */
    public static final WishGiftPresenter getPresenter(WishGiftDialog dialog) {
        WishGiftPresenter _$presenter = dialog.presenter;
        if (_$presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        return _$presenter;
    }

    /**
     * Returns null until initViews has built the adapter, so callers null-check it.
     */
    public static final WishGiftAdapter getAdapter(WishGiftDialog dialog) {
        return dialog.adapter;
    }

    public MessageTarget tabAdapter;
    public SmartRefreshLayout smartRefreshLayout;


    public Function1<? super Gift, Unit> callback;

    public final Function1<Gift, Unit> getCallback() {
        return (Function1<Gift, Unit>) this.callback;
    }

    /**
     * With refreshing set to true, a successful response reaches showWishDialog instead of
     * showGiftList, so this fetches the gifts first and then opens the dialog.
     */
    public final void refreshGifts() {
        WishGiftPresenter _$presenter = this.presenter;
        if (_$presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        _$presenter.refresh(true);
    }

    @Override
    public void initViews() {
        super.initViews();
        RecyclerView _$rv_gift = this.findViewById(R.id.rv_gift);
        Intrinsics.checkNotNullExpressionValue(_$rv_gift, "findViewById(R.id.rv_gift)");
        this.rvGift = _$rv_gift;

        Context _$context = this.getContext();
        // Gift grid: 4 columns, vertical (orientation 1), not reversed.
        GridLayoutManager _$layoutManager = new GridLayoutManager(_$context, 4, 1, false);
        _$rv_gift.setLayoutManager(_$layoutManager);

        // The presenter must already be set by createPresenter, or this throws.
        WishGiftPresenter _$presenter = this.presenter;
        if (_$presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        WishGiftAdapter _$adapter = new WishGiftAdapter(_$presenter);
        this.adapter = _$adapter;

        RecyclerView _$rvGift = this.rvGift;

        WishGiftAdapter _$adapter2 = this.adapter;
        _$rvGift.setAdapter(_$adapter2);

        View _$rv_title = this.findViewById(R.id.rv_title);
        Intrinsics.checkNotNullExpressionValue(_$rv_title, "findViewById(R.id.rv_title)");
        this.rvTab = (RecyclerView) _$rv_title;

        RecyclerView _$rvTab = this.rvTab;

        Context _$context2 = this.getContext();
        // Category tabs scroll horizontally (orientation 0).
        LinearLayoutManager _$layoutManager2 = new LinearLayoutManager(_$context2, 0, false);
        _$rvTab.setLayoutManager(_$layoutManager2);

        WishGiftPresenter _$presenter2 = this.presenter;
        if (_$presenter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        MessageTarget _$tabAdapter = new MessageTarget(_$presenter2);
        this.tabAdapter = _$tabAdapter;
        RecyclerView _$rvTab2 = this.rvTab;
        MessageTarget _$tabAdapter2 = this.tabAdapter;
        _$rvTab2.setAdapter(_$tabAdapter2);

        View _$tv_cancel = this.findViewById(R.id.tv_cancel);
        Intrinsics.checkNotNullExpressionValue(_$tv_cancel, "findViewById(R.id.tv_cancel)");
        this.tvCancel = (TextView) _$tv_cancel;

        View _$tv_save = this.findViewById(R.id.tv_save);
        Intrinsics.checkNotNullExpressionValue(_$tv_save, "findViewById(R.id.tv_save)");
        this.tvSave = (TextView) _$tv_save;

        View _$srl = this.findViewById(R.id.srl);
        Intrinsics.checkNotNullExpressionValue(_$srl, "findViewById(R.id.srl)");
        SmartRefreshLayout _$smartRefreshLayout = (SmartRefreshLayout) _$srl;
        this.smartRefreshLayout = _$smartRefreshLayout;

        SmartRefreshLayout _$smartRefreshLayout1 = this.smartRefreshLayout;

        _$smartRefreshLayout1.setEnableRefresh(false);

        SmartRefreshLayout _$smartRefreshLayout2 = this.smartRefreshLayout;

        _$smartRefreshLayout2.setEnableLoadMore(false);

        // The dialog can only be closed with the cancel or save buttons, not by back press or
        // outside taps.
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
        TextView _$tvSave = this.tvSave;
        _$tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The selected gift is null when nothing is selected or the adapter was never
                // built; the callback still receives it, and the dialog closes.
                Function1<Gift, Unit> _$callback = WishGiftDialog.this.getCallback();
                WishGiftAdapter _$adapter = WishGiftDialog.getAdapter(WishGiftDialog.this);
                Gift _$giftP = _$adapter != null ? _$adapter.getSelectedGift() : null;
                _$callback.invoke(_$giftP);
                WishGiftDialog.this.dismiss();
            }
        });

        TextView _$tvCancel = this.tvCancel;
        _$tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WishGiftDialog.this.dismiss();
            }
        });

        SmartRefreshLayout _$smartRefreshLayout = this.smartRefreshLayout;

        SmartRefreshLayout _$refreshLayout = _$smartRefreshLayout;
        _$refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshEvent) {
                Intrinsics.checkNotNullParameter(refreshEvent, "refreshLayout");
                WishGiftDialog.getPresenter(WishGiftDialog.this).loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshEvent) {
                Intrinsics.checkNotNullParameter(refreshEvent, "refreshLayout");
                // Turning auto-select off keeps a rebind from re-selecting the gift flagged by the
                // server. refresh(false) sends the result to showGiftList instead of reopening the
                // dialog.
                WishGiftAdapter _$adapter = WishGiftDialog.getAdapter(WishGiftDialog.this);
                if (_$adapter != null) {
                    _$adapter.setAutoSelect(false);
                }

                WishGiftDialog.getPresenter(WishGiftDialog.this).refresh(false);
            }
        });

        MessageTarget _$tabAdapter = this.tabAdapter;
        if (_$tabAdapter != null) {
            final class TabItemClickHandler extends Lambda implements Function4 {
                public TabItemClickHandler() {
                    super(4);
                }

                public final void onItemClick(MenuViewHolder holder, GiftP giftP, int i, View view) {
                    Intrinsics.checkNotNullParameter(holder, "holder");
                    Intrinsics.checkNotNullParameter(giftP, "item");
                    Intrinsics.checkNotNullParameter(view, "view");
                    // Order matters: clearSelection looks up the old selected position in the
                    // current data, so it must run before setData replaces that data.
                    WishGiftAdapter _$adapter = WishGiftDialog.getAdapter(WishGiftDialog.this);
                    if (_$adapter != null) {
                        _$adapter.clearSelection();
                    }

                    // Re-arms auto-select so the flagged gift of the new category is selected when
                    // it is bound.
                    WishGiftAdapter _$adapter2 = WishGiftDialog.getAdapter(WishGiftDialog.this);
                    if (_$adapter2 != null) {
                        _$adapter2.setAutoSelect(true);
                    }

                    BaseAdapter _$adapter3 = WishGiftDialog.getAdapter(WishGiftDialog.this);
                    if (_$adapter3 != null) {
                        _$adapter3.setData(giftP.getGifts());
                    }
                }

                @Override
                public Object invoke(Object p1, Object p2, Object p3, Object p4) {
                    // Bridges Function4; the position arrives boxed.
                    this.onItemClick((MenuViewHolder) p1, (GiftP) p2, ((Number) p3).intValue(), (View) p4);
                    return Unit.INSTANCE;
                }
            }
            _$tabAdapter.setOnItemClickListener(new TabItemClickHandler());
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();

        SmartRefreshLayout _$smartRefreshLayout = this.smartRefreshLayout;
        // The layout is null until initViews runs, so a response that arrives earlier skips these
        // updates.
        if (_$smartRefreshLayout != null) {

            SmartRefreshLayout _$refreshLayout = _$smartRefreshLayout;
            _$refreshLayout.finishLoadMore();

            SmartRefreshLayout _$refreshLayout2 = this.smartRefreshLayout;

            _$refreshLayout2.finishRefresh();
            WishGiftPresenter _$presenter = this.presenter;
            if (_$presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
            }
            // The branch depends on whether the last fetched page was the final one.
            boolean _$isLastPaged = _$presenter.getGiftListP().isLastPaged();
            if (true == _$isLastPaged) {
                SmartRefreshLayout _$smartRefreshLayout2 = this.smartRefreshLayout;
                _$smartRefreshLayout2.finishLoadMoreWithNoMoreData();
            } else {
                SmartRefreshLayout _$smartRefreshLayout3 = this.smartRefreshLayout;
                _$smartRefreshLayout3.finishLoadMore();
            }
        }
    }

    @Override
    public void show() {
        super.show();

        WishGiftPresenter _$presenter = this.presenter;
        if (_$presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        // Renders the presenter's cached list, so reopening shows the last fetched data without a
        // new request.
        List<GiftP> _$giftList = _$presenter.getGiftList();

        this.showGiftList(_$giftList);
    }

    @Override
    public void showGiftList(List<GiftP> list) {
        // A null list counts as empty.
        boolean _$isEmpty = true;
        if (list != null && !list.isEmpty()) {
            _$isEmpty = false;
        }

        if (_$isEmpty) {
            RecyclerView _$rvTab = this.rvTab;
            if (_$rvTab == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvTab");
            }
            RecyclerView _$recyclerView = _$rvTab;
            // With no categories, the tab row is hidden and the grid keeps its current contents.
            ViewUtils.hide(_$recyclerView);
        } else {
            RecyclerView _$rvTab2 = this.rvTab;
            if (_$rvTab2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvTab");
            }
            RecyclerView _$recyclerView2 = _$rvTab2;
            ViewUtils.show(_$recyclerView2);
            MessageTarget _$tabAdapter = this.tabAdapter;
            if (_$tabAdapter != null) {
                // Tab data is replaced on every call. The first tab and its gifts are chosen only
                // while no tab is selected; otherwise the grid is left as it is.
                _$tabAdapter.setData(list);

                // 尚未选中分类时默认选中第一项
                if (_$tabAdapter.getSelectedItem() == null) {
                    boolean _$isEmptyFlag = !list.isEmpty();

                    if (_$isEmptyFlag) {
                        // If the first category has no gift list, the grid is given null.
                        _$tabAdapter.selectItem(0, list.get(0));
                        BaseAdapter _$adapter = this.adapter;
                        if (_$adapter != null) {
                            GiftP _$selection = _$tabAdapter.getSelectedItem();
                            Object _$giftList = null;
                            if (_$selection != null) {
                                List<Gift> _$gifts = _$selection.getGifts();
                                if (_$gifts != null) {
                                    _$giftList = _$gifts;
                                }
                            }

                            _$adapter.setData((List) _$giftList);
                        }
                    } else {
                        BaseAdapter _$adapter2 = this.adapter;
                        if (_$adapter2 != null) {
                            BaseAdapter _$adapterAlias2 = _$adapter2;
                            _$adapterAlias2.setData((List) null);
                        }
                    }
                }
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // 没有可用的 presenter 时重新创建
        boolean _$forceUpdateFlag = false;
        // The current presenter is reused unless it is missing or reported detached, in which case
        // a new one bound to this dialog replaces it.
        if (this.presenter == null || PresenterUtils.isDetached(this.presenter)) {
            _$forceUpdateFlag = true;
        }

        if (_$forceUpdateFlag) {
            WishGiftPresenter newPresenter = new WishGiftPresenter(this);
            this.presenter = newPresenter;
        }

        WishGiftPresenter _$presenter = this.presenter;
        if (_$presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        return _$presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wish_gift;
    }

    /**
     * The callback must not be null. It receives the gift chosen on save, which may be null.
     */
    public WishGiftDialog(Context context, Function1<? super Gift, Unit> callbackAlias) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callbackAlias, "callback");
        this.callback = callbackAlias;
    }
}
