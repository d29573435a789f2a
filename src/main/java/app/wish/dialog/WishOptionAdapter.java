/*
 * Adapter for the wish option grid that reads its rows live from WishPresenter: the return-way
 * list when singleSelection is on, the quantity list otherwise. It holds one selected option,
 * highlights it when binding, and lets a second tap clear the selection only in single-selection
 * mode. Set singleSelection before showing the adapter, because it switches which list every row
 * method reads.
 */
package app.wish.dialog;

import android.view.View;

import com.app.core.R;
import com.app.model.protocol.bean.WishChild;

import java.util.List;

import adapter.MenuAdapter;
import adapter.MenuViewHolder;

/**
 * 许愿弹窗的选项格子。单选（setSingleSelection(true)）的是回礼方式：再点选中的一项就取消；
 * 否则是数量档，点哪项选哪项。条目取自 presenter 里取到的选项。
 */
public class WishOptionAdapter extends MenuAdapter<WishChild> {

    private final WishPresenter presenter;
    private boolean singleSelection;
    /**
     * Compared by reference, so it is only highlighted while that same object is still in the
     * presenter's list; a refetch that refills the list drops the highlight.
     */
    private WishChild selected;

    public WishOptionAdapter(WishPresenter presenter) {
        this.presenter = presenter;
    }

    public void setSingleSelection(boolean singleSelection) {
        this.singleSelection = singleSelection;
    }

    public WishChild getSelected() {
        return selected;
    }

    private List<WishChild> options() {
        return singleSelection ? presenter.getWays() : presenter.getNums();
    }

    @Override
    public int getItemCount() {
        return options().size();
    }

    @Override
    public WishChild getItem(int position) {
        // Out-of-range positions give null instead of throwing, because the list can change under
        // the adapter when the presenter refetches.
        return position >= 0 && position < getItemCount() ? options().get(position) : null;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_wish_option;
    }

    @Override
    public void bindItem(MenuViewHolder holder, WishChild item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.itemView.setBackgroundColor(item == selected ? 0xFFAC6BFF : 0xFFF2F2F2);
        holder.setTextColor(R.id.tv_title, item == selected ? 0xFFFFFFFF : 0xFF333333);
    }

    @Override
    public void onItemClick(MenuViewHolder holder, WishChild item, int position, View view) {
        // In single-selection mode, tapping the selected option sets selected to null and tapping
        // any other option selects it. In quantity mode, every tap selects the tapped option.
        selected = singleSelection && item == selected ? null : item;
        // The whole grid is redrawn so the previously selected cell loses its highlight.
        notifyDataSetChanged();
        super.onItemClick(holder, item, position, view);
    }

    /**
     * 回礼方式按 id、数量档按数量找
     */
    @Override
    public void setSelectedValue(Object value) {
        // Starts from no selection, so a value that matches nothing leaves the grid unselected.
        // Values are compared as strings, so an Integer 3 matches an id or quantity that reads
        // "3"; if several options match, the last one wins.
        selected = null;
        for (WishChild option : options()) {
            if (String.valueOf(singleSelection ? option.getId() : option.getNum()).equals(String.valueOf(value))) {
                selected = option;
            }
        }
    }
}
