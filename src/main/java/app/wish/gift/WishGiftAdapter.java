/*
 * Binds gifts into grid cells and keeps a single selection, held in selectedGift and
 * selectedPosition, in step with each gift's select flag. While autoSelectPending is true,
 * bindItem adopts the first bound gift that the server marked as chosen, then stops adopting.
 * Clicks go through selectItem, which flags the new gift, unflags the old one and redraws both
 * cells. The dialog calls clearSelection and setAutoSelect before swapping in another category's
 * gifts.
 */
package app.wish.gift;

import android.annotation.SuppressLint;
import android.view.View;

import com.app.model.protocol.bean.Gift;

import baseadapter.ItemAdapter;
import adapter.MenuViewHolder;

import z.albert.wish_list_f.R;

public final class WishGiftAdapter extends ItemAdapter<Gift, MenuViewHolder> {

    public Gift selectedGift;
    /**
     * -1 means nothing is selected. selectItem and clearSelection keep it paired with
     * selectedGift.
     */
    public int selectedPosition = -1;

    /**
     * Turns false after the first adoption, so later rebinds of other flagged gifts cannot replace
     * that choice.
     */
    public boolean autoSelectPending = true;

    public WishGiftAdapter(WishGiftPresenter presenter) {
    }

    @Override
    public void bindItem(MenuViewHolder holder, @SuppressLint("RecyclerView") Gift item, int position) {
        this.resetItemView(holder.itemView);

        // 选中标记为已选的礼物
        if (this.autoSelectPending && item.isIs_selected()) {
            item.setSelect(true);
            this.selectedGift = item;
            this.selectedPosition = position;
            this.autoSelectPending = false;
        }

        // The check mark is drawn from the gift's own flag, so it stays correct when cells are
        // recycled.
        holder.setCheckedView(R.id.iv_select, item.isSelect());
        holder.setImage(R.id.iv_gift, item.getImage_url());
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_worth, String.valueOf(item.getPrice()));
    }

    @Override
    public void onItemClick(MenuViewHolder holder, Gift item, int position, View view) {
        super.onItemClick(holder, item, position, view);
        this.selectItem(position, item);
    }

    public final void selectItem(int position, Gift item) {
        // Reselecting the current gift does nothing. Otherwise, with 2 selected and 5 clicked,
        // gift 5 is flagged and redrawn, gift 2 is unflagged and redrawn, and selectedPosition
        // becomes 5.
        if (!(item.isSelect() && this.selectedPosition == position)) {
            item.setSelect(true);
            this.notifyItemChanged(position);
            this.selectedGift = item;
            if (this.selectedPosition != -1) {
                // The null check covers a stored position with no item behind it.
                Gift previous = this.getItem(this.selectedPosition);
                if (previous != null) {
                    previous.setSelect(false);
                }

                this.notifyItemChanged(this.selectedPosition);
            }

            this.selectedPosition = position;
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_wish_gift;
    }

    /**
     * Unflags and redraws the old cell, then resets both fields, so no stale position carries over
     * to new data.
     */
    public final void clearSelection() {
        if (this.selectedPosition != -1) {
            Gift previous = this.getItem(this.selectedPosition);
            if (previous != null) {
                previous.setSelect(false);
            }

            this.notifyItemChanged(this.selectedPosition);
        }

        this.selectedPosition = -1;
        this.selectedGift = null;
    }

    public final void setAutoSelect(boolean enabled) {
        this.autoSelectPending = enabled;
    }

    public final Gift getSelectedGift() {
        return this.selectedGift;
    }
}
