/*
 * The view contract for the share selection page.
 */
package shareselect;

import com.app.model.protocol.UserListP;

import mvp.BaseView;

public interface ShareSelectView extends BaseView {

    /**
     * 分享对象的标签（getTabs）；加载失败时为 null
     */
    void onUserListLoaded(UserListP userListP);
}
