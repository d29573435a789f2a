/*
 * Renders the presenter's menu entries as rows using three layouts picked by item type: 0 gives
 * the avatar row, 1 the switch row, anything else the plain title row. The layout id itself serves
 * as the view type. Avatar and title rows get a row click listener that reads the position from
 * the item view's tag, while switch rows clear that tag and click listener and react only to their
 * switch. Every path ends in presenter.onMenuClick with the row position.
 */
package app.chat.profilemenu;

import android.view.View;
import android.widget.CompoundButton;

import com.braletia.shape.AnsenImageView;
import com.app.model.protocol.bean.ChatProfileMenu;
import com.kyleduo.switchbutton.SwitchButton;

import click.NormalClickListener;

import adapter.BaseAdapter;
import adapter.MenuViewHolder;

import k.i.w.i.m.chatmenu.R;

import image.ImageLoader;

public class ChatProfileMenuAdapter extends BaseAdapter<MenuViewHolder> {

    public ImageLoader imageLoader;

    public ChatProfilePresenter presenter;

    public ChatProfileMenuAdapter(ChatProfilePresenter presenter) {
        this.presenter = presenter;
        this.imageLoader = new ImageLoader();
    }

    public class ChatProfileClickListener extends NormalClickListener {
        public final MenuViewHolder holder;

        public ChatProfileClickListener(MenuViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // Switch rows set the tag to null, so a missing or non-Integer tag means no menu click
            // is sent.
            if (!(holder.itemView.getTag() instanceof Integer)) return;
            final int pos = (int) holder.itemView.getTag();
            presenter.onMenuClick(pos);
        }
    }

    @Override
    public int getItemLayoutId() {
        // No single layout applies; each row's layout comes from getItemViewType instead.
        return 0;
    }

    // View types are layout ids, so they map to themselves
    @Override
    public int getLayoutIdForViewType(int viewType) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return presenter.getMenuCount();
    }

    @Override
    public int getItemViewType(int position) {
        ChatProfileMenu item = presenter.getMenu(position);
        if (item.getItemType() == 0) {
            return R.layout.item_chat_menu_avatar;
        } else if (item.getItemType() == 1) {
            return R.layout.item_chat_menu_sc_bt;
        }
        return R.layout.item_chat_menu_normal;
    }

    @Override
    public void onBindItem(MenuViewHolder holder, int position) {
        ChatProfileMenu item = presenter.getMenu(position);
        // Set for every row here; bindSwitchItem then clears it again for switch rows.
        holder.itemView.setTag(position);
        // Only layouts that contain the top divider are touched, and it is shown on the first row
        // alone.
        if (holder.findViewById(R.id.view_line_top) != null) {
            holder.setVisible(R.id.view_line_top, position == 0);
        }
        if (item.getItemType() == 0) {
            bindAvatarItem(holder, position);
        } else if (item.getItemType() == 1) {
            bindSwitchItem(holder, position);
        } else {
            bindTitleItem(holder, position);
        }
    }

    /**
     * The new checked state is not passed on; the presenter receives only the position.
     */
    private void onBarrageSwitchChanged(final int pos, CompoundButton buttonView, boolean isChecked) {
        presenter.onMenuClick(pos);
    }

    public final void bindSwitchItem(MenuViewHolder holder, final int pos) {
        final ChatProfileMenu item = presenter.getMenu(pos);
        if (item == null) {
            return;
        }
        holder.setLabel(R.id.tv_title_name, item.getTitle());
        // Switch rows react to the switch only, not to row clicks
        holder.itemView.setOnClickListener(null);
        holder.itemView.setTag(null);
        SwitchButton sw = (SwitchButton) holder.findViewById(R.id.sb_barrage_switch);
        if (sw != null) {
            // Checked when status is 0; setting it without an event keeps binding from firing the
            // listener, and it must happen before the listener is attached.
            sw.setCheckedImmediatelyNoEvent(item.getStatus() == 0);
            // Each bind replaces the previous listener, so pos is the position of the latest bind.
            sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onBarrageSwitchChanged(pos, buttonView, isChecked);
            });
        }

    }

    public final void bindTitleItem(MenuViewHolder holder, int position) {
        final ChatProfileMenu item = presenter.getMenu(position);
        if (item == null) {
            return;
        }
        holder.setLabel(R.id.tv_title_name, item.getTitle());
        // A new listener is attached on every bind, replacing any one left by a switch row that
        // used this holder before.
        holder.itemView.setOnClickListener(new ChatProfileClickListener(holder));

    }


    public final void bindAvatarItem(MenuViewHolder holder, final int pos) {
        final ChatProfileMenu item = presenter.getMenu(pos);
        if (item == null) return;
        AnsenImageView iv_avatar = (AnsenImageView) holder.findViewById(R.id.iv_avatar);
        // Loads the menu item's avatar image into the row's avatar view.
        imageLoader.load(item.getIv_avatar(), iv_avatar);
        holder.setLabel(R.id.tv_nick_name, item.getTitle());
        holder.itemView.setOnClickListener(new ChatProfileClickListener(holder));

    }
}
