/*
 * Dialog for building a wish. The user picks a gift from a WishGiftDialog, a gift count from one
 * grid and a return way from another, and each pick is written into the presenter's current Wish.
 * The confirm label turns purple once the Wish has a gift count and a non-empty gift id, and only
 * then does a tap call presenter.confirm(). The presenter comes from createPresenter and is shared
 * by both adapters; show() reads its saved Wish to preselect options. bindListeners and show use
 * the views and adapters assigned in initViews, so initViews has to run first.
 */
package app.wish.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.SimpleBaseDialogK;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.Wish;
import com.app.model.protocol.bean.WishChild;
import com.app.util.SpaceItemDecorationK;

import adapter.MenuViewHolder;

import app.wish.gift.WishGiftDialog;

import image.BasePresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import util.NumberUtils;
import util.PresenterHelper;

import z.albert.wish_list_f.R;

import java.util.List;

public final class WishDialog extends SimpleBaseDialogK implements WishDialogView {

    public RecyclerView rvNumber;

    public RecyclerView rvWay;

    public TextView tvWay;

    public TextView tvGift;

    public TextView tvNumber;

    public TextView tvConfirm;

    /**
     * Holds the Wish being edited and the saved Wish used for preselection; it is replaced in
     * createPresenter only when missing or no longer alive.
     */
    public WishPresenter presenter;

    public WishOptionAdapter numberAdapter;

    public WishOptionAdapter wayAdapter;

    /**
     * Receives the wish list passed to onWishSelected.
     */
    public Function1<? super List<Wish>, Unit> callback;

    public WishDialog(Context context, Function1<? super List<Wish>, Unit> callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Hands the wishes to the constructor's callback first, then closes the dialog.
     */
    @Override
    public void onWishSelected(List<Wish> wishes) {
        this.callback.invoke(wishes);
        this.dismiss();
    }

    @Override
    public void initViews() {

        super.initViews();

        this.rvNumber = this.findViewById(R.id.rv_number);
        this.rvWay = this.findViewById(R.id.rv_way);
        this.tvWay = this.findViewById(R.id.tv_way_name);
        this.tvGift = this.findViewById(R.id.tv_gift_name);
        this.tvNumber = this.findViewById(R.id.tv_number_name);
        this.tvConfirm = this.findViewById(R.id.tv_confirm);
        // Both adapters share the presenter. Only the way list is switched to single selection, so
        // the number list keeps the adapter's default mode.
        this.numberAdapter = new WishOptionAdapter(this.presenter);
        this.wayAdapter = new WishOptionAdapter(this.presenter);
        this.wayAdapter.setSingleSelection(true);

        this.rvNumber.setAdapter(this.numberAdapter);
        // Three columns, not reversed. The way list below uses four columns.
        this.rvNumber.setLayoutManager(new GridLayoutManager(this.getContext(), 3, GridLayoutManager.VERTICAL, false));
        this.rvNumber.addItemDecoration(new SpaceItemDecorationK(null, 10, 10));

        this.rvWay.setAdapter(this.wayAdapter);
        this.rvWay.setLayoutManager(new GridLayoutManager(this.getContext(), 4, GridLayoutManager.VERTICAL, false));
        this.rvWay.addItemDecoration(new SpaceItemDecorationK(null, 10, 10));
        // The back key and taps outside both close the dialog without confirming.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void open() {
        this.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_wish;
    }

    @Override
    public BasePresenter createPresenter() {
        // A new presenter is made when none exists or the current one is no longer alive
        if (this.presenter == null || !PresenterHelper.isAlive(this.presenter)) {
            this.presenter = new WishPresenter(this);
        }

        return this.presenter;
    }

    @Override
    public void bindListeners() {

        super.bindListeners();

        this.tvGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker reports its choice through this callback. A null gift leaves the
                // label and the gift id unchanged. The new picker is started by calling
                // refreshGifts on it.
                new WishGiftDialog(getContext(), new Function1<Gift, Unit>() {
                    @Override
                    public Unit invoke(Gift gift) {
                        if (gift != null) {
                            tvGift.setText(gift.getName());
                            presenter.getWish().setGift_id(gift.getId());
                            updateConfirmColor();
                        }
                        return Unit.INSTANCE;
                    }
                }).refreshGifts();
            }
        });

        this.setClickById(R.id.iv_back, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                WishDialog.this.dismiss();
                return Unit.INSTANCE;
            }
        });

        this.setClick(this.tvConfirm, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                // Taps do nothing until a gift count and a gift id are both set, which matches the
                // grey label set by updateConfirmColor.
                if (WishDialog.this.hasValidGift()) {
                    WishDialog.this.presenter.confirm();
                }
                return Unit.INSTANCE;
            }
        });
        if (this.numberAdapter != null) {
            this.numberAdapter.setOnItemClick(new Function4<MenuViewHolder, WishChild, Integer, View, Unit>() {
                @Override
                public Unit invoke(MenuViewHolder holder, WishChild item, Integer position, View view) {
                    // Stores the tapped count in the current Wish. Confirm is then recoloured,
                    // because the count is one of the two fields it checks.
                    WishDialog.this.presenter.getWish().setGift_num(item.getNum());
                    WishDialog.this.updateConfirmColor();
                    return Unit.INSTANCE;
                }
            });
        }

        if (this.wayAdapter != null) {
            this.wayAdapter.setOnItemClick(new Function4<MenuViewHolder, WishChild, Integer, View, Unit>() {
                @Override
                public Unit invoke(MenuViewHolder holder, WishChild item, Integer position, View view) {
                    // When the adapter reports no selection after the tap, the way id resets to 0
                    // and the way label is cleared. Otherwise the tapped item's id and title are
                    // stored, while the label is left as it is.
                    if (WishDialog.this.wayAdapter == null || WishDialog.this.wayAdapter.getSelected() == null) {
                        WishDialog.this.tvWay.setText("");
                        WishDialog.this.presenter.getWish().setReturn_way_id(0);
                    } else {
                        WishDialog.this.presenter.getWish().setReturn_way_id(item.getId());
                        WishDialog.this.presenter.getWish().setSelect_way_text(item.getTitle());
                    }

                    WishDialog.this.updateConfirmColor();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Replaces the presenter's Wish with a new empty one before submitting, so picks made in this
     * dialog are not carried into the submit.
     */
    public final void submitWish() {
        this.presenter.setWish(new Wish());
        this.presenter.submit();
    }

    /**
     * A Wish is valid only if NumberUtils.isEmpty accepts its gift count and its gift id is
     * neither null nor empty. For example, a count set with gift id "" gives false. The return way
     * is not checked.
     */
    public final boolean hasValidGift() {
        Wish wish = this.presenter.getWish();
        if (NumberUtils.isEmpty(wish.getGift_num())) {
            return false;
        }
        CharSequence giftId = wish.getGift_id();
        return giftId != null && giftId.length() != 0;
    }

    public final void updateConfirmColor() {
        if (this.hasValidGift()) {
            // Purple when a confirm tap would act, grey otherwise.
            this.tvConfirm.setTextColor(Color.parseColor("#ffac6bff"));
        } else {
            this.tvConfirm.setTextColor(Color.parseColor("#ff999999"));
        }

    }

    @Override
    public void show() {

        super.show();
        // Clears the three labels on each opening. The grids, by contrast, preselect values from
        // the presenter's saved Wish rather than from the current one.
        this.tvWay.setText("");
        this.tvGift.setText("");
        this.tvNumber.setText("");
        if (this.numberAdapter != null) {
            this.numberAdapter.setSelectedValue(this.presenter.getSavedWish().getGift_num());
        }

        if (this.wayAdapter != null) {
            this.wayAdapter.setSelectedValue(this.presenter.getSavedWish().getReturn_way());
        }

        if (this.numberAdapter != null) {
            // Both adapters are redrawn after their selections are set, so the preselection
            // appears on screen.
            this.numberAdapter.notifyDataSetChanged();
        }

        if (this.wayAdapter != null) {
            this.wayAdapter.notifyDataSetChanged();
        }
        // The colour reflects the current Wish, which show does not reset, so confirm can open
        // already purple.
        this.updateConfirmColor();
    }

}
