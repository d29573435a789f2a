/*
 * Backs the goddess settings screen: each method sends one request through a shared ApiService and
 * passes the outcome to the view. getUser reads the logged-in user from BaseRuntimeData rather
 * than from a field here, and refreshUser hands the fetched user to the view without storing it.
 * Menus live in a list that is replaced in full on each successful load.
 */
package goddess;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiService;
import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 女神设置：免打扰、视频约会价格、美颜、设置菜单；资料是登录用户的（接口返回后即更新）
 */
public class GoddessSettingPresenter extends BasePresenter {

    private final GoddessSettingView view;
    /**
     * Located once at construction and reused by every call.
     */
    private final ApiService api = ServiceLocator.locateApi();
    private final List<TabMenu> menus = new ArrayList<>();

    public GoddessSettingPresenter(GoddessSettingView view) {
        this.view = view;
    }

    public User getUser() {
        return BaseRuntimeData.getInstance().getUser();
    }

    public List<TabMenu> getMenus() {
        return menus;
    }

    public void refreshUser() {
        api.fetchCurrentUser(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                // A failed refresh shows nothing and does not call the view.
                if (checkCallbackData(user, false) && user.isErrorNone()) {
                    view.onUserInfo(user);
                }
            }
        });
    }

    public void setDisturb(boolean disturb) {
        api.fetchUserByFlag(disturb, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (checkCallbackData(user, true) && user.isErrorNone()) {
                    // Success reports the status the server returned, not the flag that was asked
                    // for.
                    view.onDisturbResult(user.getDisturb_status());
                    return;
                }
                if (user != null) {
                    view.showToast(user.getError_reason());
                }
                // Every failure, a null response included, ends here with the fixed status 2,
                // after a toast when a reason exists.
                view.onDisturbResult(2);
            }
        });
    }

    public void loadVideoPrices() {
        api.fetchUserOption("video_dating_price", new RequestDataCallback<UserOptionP>() {
            @Override
            public void dataCallback(UserOptionP option) {
                if (!checkCallbackData(option, true)) {
                    return;
                }
                if (option.isErrorNone()) {
                    view.onVideoPriceList(option.getPrices());
                } else {
                    view.showToast(option.getError_reason());
                }
            }
        });
    }

    public void updateOption(String type, UserOptionP.Price price) {
        // Only the chosen Price's value is sent, under the given option type; type is handed back
        // to the view with the updated user.
        api.updateUserOption(type, price.getPrice(), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (!checkCallbackData(user, true)) {
                    return;
                }
                if (user.isErrorNone()) {
                    view.onOptionUpdated(type, user);
                } else {
                    view.showToast(user.getError_reason());
                }
            }
        });
    }

    public void loadMenus() {
        api.fetchUserOption("goddess_setting", new RequestDataCallback<UserOptionP>() {
            @Override
            public void dataCallback(UserOptionP option) {
                // Menus are replaced only when the response carries a menu list; otherwise the old
                // menus stay and the view is not called.
                if (checkCallbackData(option, false) && option.isErrorNone() && option.getMenus() != null) {
                    menus.clear();
                    menus.addAll(option.getMenus());
                    // The view gets the presenter's own list, so later loads change what it holds.
                    view.onMenuList(menus);
                }
            }
        });
    }

    public void openBeautySetting() {
        // Opening is left to the router the base presenter provides.
        getRouter().openBeautySetting();
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
