/*
 * Shows the presenter's menus as a list with one title per row, and opens a row's url when it is
 * tapped. The adapter keeps no copy of the data: the row count, the titles and the click lookup
 * all read presenter.getMenus() at the moment they are needed. When the presenter replaces or
 * changes its menu list, the adapter must be notified, or the rows and the click targets will no
 * longer agree.
 */
package goddess;

import android.view.View;

import com.app.core.R;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;
import click.NormalClickListener;

/**
 * 女神设置页下面的菜单：每行一个标题，点了打开它的地址
 */
public class SettingMenuAdapter extends BaseRecyclerAdapter<MenuViewHolder> {

    private final GoddessSettingPresenter presenter;

    /**
     * One listener instance serves every row, so the row cannot be captured here and has to be
     * recovered from the clicked view.
     */
    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // Reads the row position back from the view's tag, which is keyed by the view's own
            // id, then opens that menu's url.
            presenter.getRouter().openUrl(presenter.getMenus().get((Integer) v.getTag(v.getId())).getUrl());
        }
    };

    public SettingMenuAdapter(GoddessSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_goddess_setting_menu;
    }

    @Override
    public int getItemCount() {
        return presenter.getMenus().size();
    }

    @Override
    public void bindItem(MenuViewHolder holder, int position) {
        holder.setText(R.id.tv_title, presenter.getMenus().get(position).getTitle());
        holder.setItemClickListener(clickListener, position);
    }
}
