/*
 * Declares the callbacks a goddess settings screen implements: the result of changing one option,
 * the do-not-disturb switch, the video price list, the menu list and the user profile.
 */
package goddess;

import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.List;

import mvp.BaseView;

/**
 * 女神设置页
 */
public interface GoddessSettingView extends BaseView {

    /**
     * type 这一项设置改好了，user 是改后的资料
     */
    void onOptionUpdated(String type, User user);

    /**
     * 免打扰开关的结果：0 关，1 开，2 没改成（开关拨回去）
     */
    void onDisturbResult(int isDisturb);

    /**
     * Receives the price options, probably so the screen can offer a choice of video price.
     */
    void onVideoPriceList(List<UserOptionP.Price> priceList);

    void onMenuList(List<TabMenu> menus);

    void onUserInfo(User user);
}
