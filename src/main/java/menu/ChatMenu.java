/*
 * A more-panel item under a chat name: key becomes the item's type, and the listener is just the
 * panel's click callback.
 */
package menu;

import adapter.MorePanelAdapter;
import morepanel.MorePanelItem;

/**
 * 聊天输入栏"更多"里的一项：key 是点击时回调的动作
 */
public class ChatMenu extends MorePanelItem {

    public interface MenuItemListener extends MorePanelAdapter.ItemClickCallback {
    }

    public ChatMenu(String key, String title, int iconResId) {
        super(key, title, iconResId);
    }
}
