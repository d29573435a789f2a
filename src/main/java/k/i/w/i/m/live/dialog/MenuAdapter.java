/*
 * Binds a list of Menu entries into grid rows that show an icon and a title. It reports taps, and
 * the PK entrance icon view, to a single MenuAdapterListener. setMenus replaces the list and
 * triggers a full rebind, and a tap is resolved to the entry at the holder's current adapter
 * position.
 */
package k.i.w.i.m.live.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.Menu;

import click.NormalClickListener;

import adapter.BaseRecyclerAdapter;
import adapter.MenuViewHolder;

import java.util.List;

import k.i.w.i.m.live.R;

public class MenuAdapter extends BaseRecyclerAdapter<MenuViewHolder> {

    /**
     * Null until setMenus is called; getItemCount treats null like an empty list, so nothing is
     * bound before then.
     */
    public List<Menu> menus;

    public MenuAdapterListener listener;

    public MenuAdapter(Context context, MenuAdapterListener listener) {
        this.listener = listener;
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_more_menu_kiwi;
    }

    @Override
    public int getItemCount() {
        if (menus ==null || menus.isEmpty()) {
            return 0;
        }
        return menus.size();
    }

    @Override
    public void onBindItem(MenuViewHolder holder, int position) {
        Menu menu = menus.get(position);
        ImageView icon = holder.getImageView(R.id.menu_icon);
        AnsenTextView title = (AnsenTextView) holder.getView(R.id.menu_title);
        title.setText(menu.getTitle());
        icon.setImageResource(menu.getRes_id());
        holder.position = position;
        // This fires on every bind of the PK entry, so the listener receives the icon view each
        // time that row is rebound, not only the first time.
        if (menu.getType().equals("pk_entrance")) {
            if (listener != null) {
                listener.onPkIconReady(icon);
            }
        }
    }

    @Override
    public void bindClickListener(MenuViewHolder holder) {
        super.bindClickListener(holder);
        holder.itemView.setOnClickListener(new MenuItemClickListener(holder));
    }

    public class MenuItemClickListener extends NormalClickListener {


        public MenuViewHolder holder;

        public MenuItemClickListener(MenuViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // Uses the holder's current adapter position, so a rebind after setMenus maps the tap
            // to the current list. A tap before that rebind has no position and is dropped.
            if (holder.getAdapterPosition() < 0) {
                return;
            }
            Menu menu = menus.get(holder.getAdapterPosition());
            if (listener != null) {
                listener.onMenuClick(holder.getAdapterPosition(), menu.getType());
            }
        }
    }

    /**
     * Stores the caller's list object itself, so entries the caller later adds to it appear here
     * once notified; notifyDataSetChanged rebinds every visible row.
     */
    public void setMenus(List<Menu> menus) {
        this.menus = menus;
        notifyDataSetChanged();
    }

    public interface MenuAdapterListener {
        void onMenuClick(int position, String type);

        void onPkIconReady(ImageView iconImageView);
    }
}
