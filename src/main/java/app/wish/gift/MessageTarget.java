/*
 * Tab adapter for wish-gift categories that tracks one selected GiftP and gives its name a
 * different colour when binding. A click selects the tapped tab before passing the click on to the
 * base adapter.
 */
package app.wish.gift;

import android.view.View;

import com.app.core.R;
import com.app.model.protocol.bean.GiftP;

import adapter.MenuViewHolder;
import baseadapter.ItemAdapter;

/**
 * 心愿礼物的分类页签：选中的分类文字高亮
 */
public class MessageTarget extends ItemAdapter<GiftP, MenuViewHolder> {

    private GiftP selectedItem;

    public MessageTarget(WishGiftPresenter presenter) {
    }

    public GiftP getSelectedItem() {
        return selectedItem;
    }

    /**
     * The whole list is redrawn so the previous tab loses its highlight; only the item matters for
     * the selection, not the position.
     */
    public void selectItem(int position, GiftP item) {
        selectedItem = item;
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_wish_gift_tab;
    }

    @Override
    public void bindItem(MenuViewHolder holder, GiftP item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        // The match is by reference, so the highlight follows this exact object, not an equal
        // copy.
        holder.setTextColor(R.id.tv_name, item == selectedItem ? 0xFFAC6BFF : 0xFF999999);
    }

    @Override
    public void onItemClick(MenuViewHolder holder, GiftP item, int position, View view) {
        selectItem(position, item);
        super.onItemClick(holder, item, position, view);
    }
}
