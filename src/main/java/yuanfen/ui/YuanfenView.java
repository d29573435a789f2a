/*
 * Callbacks the yuanfen presenter uses to push results to its screen: menus, television refresh,
 * tip and close dialogs, the user list, speed-dating closure, guide updates and menu navigation.
 */
package yuanfen.ui;

import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.TipPopup;

import java.util.List;

import mvp.BaseView;

/**
 * 缘分频道视图
 */
public interface YuanfenView extends BaseView {

    /**
     * 顶部功能菜单加载完成
     */
    void showTopMenus(List<TabMenu> tabMenuList);

    void navigateToMenu(TabMenu tabMenu);

    void refreshTelevisions();

    void showTipPopup(TipPopup tipPopup);

    void notifySpeedDatingClosed(String sessionId);

    void showCloseDialog(String act, String title);

    void showUserList(UserListP obj);


    void hideNewbieTaskGuide();

    /**
     * 客户端配置更新后刷新生日图标与完善资料引导
     */
    void refreshProfileGuide();
}
