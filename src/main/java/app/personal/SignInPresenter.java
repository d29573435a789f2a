package app.personal;

import app.api.ApiHolder.ApiService;
import app.api.ApiHolder.ConfigApi;
import app.api.ApiHolder.ServiceLocator;

import base.BaseView;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.bean.AppMenu;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;
import com.app.util.Util;

import java.util.ArrayList;
import java.util.List;

import image.BasePresenter2;

/**
 * Holds the daily sign-in list and the user whose menus feed MenuAdapter. Badge state lives in
 * SPManager, keyed by login user id.
 */
public class SignInPresenter extends BasePresenter2 {
    public ApiService model;
    public ConfigApi homeModel;
    public User user;
    public SignInView view;
    public List<SignIn> signInList;
    public SignInListP signInListResponse;

    public SignInPresenter(SignInView signInView) {
        this.view = signInView;
        this.signInList = new ArrayList<>();
        this.signInListResponse = new SignInListP();
        this.model = ServiceLocator.locateApi();
        this.homeModel = ServiceLocator.locateConfigApi();
    }

    /**
     * True only when the tasks menu was clicked earlier today. A stored 0 means it was never
     * clicked.
     */
    public boolean isRedpacketGuideShownToday() {
        long lastShowTime = SPManager.getInstance().getLong("last_show_redpacket_guide_time" + getLoginUser().getId());
        if (lastShowTime == 0) {
            return false;
        }
        if (Util.isToday(lastShowTime)) {
            return true;
        }
        return false;
    }

    public void loadBanners() {
        // Banners for the "profile" slot. A nonzero error code shows the reason as a toast
        // instead.
        homeModel.fetchBanners("profile", new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP bannerListP) {
                if (isResultValid(bannerListP, false)) {
                    if (bannerListP.getError() == 0) {
                        view.showBanners(bannerListP.getBanners());
                    } else {
                        view.showToast(bannerListP.getError_reason());
                    }
                }
            }
        });
    }

    public void loadUser() {
        // The user is cached only on success, and requestDataFinish runs whatever the outcome.
        model.fetchUserByIdText("", "personal_center", new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (isResultValid(user, false)) {
                    if (user.isSuccess()) {
                        SignInPresenter.this.user = user;
                        view.showUser(user);
                    } else {
                        view.showToast(user.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void loadSignInList() {
        model.fetchSignInList(new RequestDataCallback<SignInListP>(false, false, this) {
            @Override
            public void dataCallback(SignInListP signInListP) {
                if (isResultValid(signInListP, true)) {
                    if (signInListP.getError() == 0) {
                        // The old list object, if any, is cleared, then replaced by daily_bonus,
                        // which may be null. getSignIn and getSignInCount handle null.
                        if (signInList != null) signInList.clear();
                        signInList = signInListP.getDaily_bonus();
                        signInListResponse = signInListP;
                        view.showSignInList(signInListP);
                    } else {
                        view.showToast(signInListP.getError_reason());
                    }
                }
            }
        });
    }

    public void signIn() {
        // Progress is shown before the request and dismissed first thing in the callback, for any
        // outcome.
        view.showProgress();
        model.fetchSignIn(new RequestDataCallback<SignIn>() {
            @Override
            public void dataCallback(SignIn signIn) {
                view.requestDataFinish();
                if (isResultValid(signIn, true)) {
                    if (signIn.getError() == 0) {
                        // num is 1-based, so signing in on day 3 (num 3) takes its active icon
                        // from index 2 of the loaded list. If the list is shorter, the result
                        // keeps its own icon.
                        SignIn currentSignIn = getSignIn(signIn.getNum() - 1);
                        if (currentSignIn != null) {
                            signIn.setActive_icon(currentSignIn.getActive_icon());
                        }
                        view.showSignInResult(signIn);
                    } else {
                        view.showToast(signIn.getError_reason());
                    }
                }
            }
        });
    }

    public boolean hasClickedProductsBills() {
        return SPManager.getInstance().getBoolean("m_products_bills_hasclick" + getLoginUser().getId(), false);
    }


    public boolean hasClickedInvitation() {
        return SPManager.getInstance().getBoolean("m_invitation" + getLoginUser().getId(), false);
    }

    /**
     * Returns null for a negative or out-of-range position, or when no list is loaded.
     */
    public SignIn getSignIn(int position) {
        if (signInList != null && signInList.size() > position && position >= 0) {
            return signInList.get(position);
        }
        return null;
    }

    public int getSignInCount() {
        if (signInList == null) return 0;
        return signInList.size();
    }

    public List<SignIn> getSignInList() {
        return signInList;
    }

    public boolean isSignInComplete() {
        // Before any successful load, this reads a freshly constructed SignInListP.
        return signInListResponse.isIs_complete();
    }

    /**
     * Returns an empty list, not null, while the user or its menus are missing, so item counts are
     * 0 before loading.
     */
    public List<AppMenu> getTopMenus() {
        if (user == null || user.getTop_menus() == null) {
            return new ArrayList<AppMenu>();
        }
        return user.getTop_menus();
    }

    public User getCurrentUser() {
        User user = this.user;
        if (user == null) {
            return BaseRuntimeData.getInstance().getUser();
        }
        return user;
    }


    /**
     * Unlike getTopMenus, the index is not range-checked. Callers pass positions below
     * getTopMenus().size().
     */
    public AppMenu getTopMenu(int index) {
        if (user == null || user.getTop_menus() == null) {
            return null;
        }
        return user.getTop_menus().get(index);
    }

    public List<AppMenu> getMenus() {
        if (user == null || user.getMenus() == null) {
            return new ArrayList<AppMenu>();
        }
        return user.getMenus();
    }

    public List<AppMenu> getOtherMenus() {
        if (user == null || user.getOther_menus() == null) {
            return new ArrayList<AppMenu>();
        }
        return user.getOther_menus();
    }

    public AppMenu getMenu(int index) {
        if (user == null || user.getMenus() == null) {
            return null;
        }
        return user.getMenus().get(index);
    }

    public SignInListP getSignInListResponse() {
        return signInListResponse;
    }

    @Override
    public BaseView getBaseView() {
        return view;
    }
}
