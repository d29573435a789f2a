/*
 * Screen callbacks for the chat profile menu: clicks on a menu item by index, a selected user and
 * clicks on an avatar position.
 */
package app.chat.profilemenu;

import com.app.model.protocol.bean.User;

import mvp.BaseView;

public interface ChatProfileView extends BaseView {

    void onMenuItemClick(int idx);

    void onUserSelected(User user);

    void onAvatarClick(int pos);
}
