/*
 * Presenter for the family screen. It fetches the user's family, the family list and banners
 * through two services from ServiceLocator and pushes each result to FamilyView. loadFamilyList
 * keeps the first returned family in the family field and on the current user. getMembers and
 * getMember read from that field, so the member adapter stays empty until a list load has
 * succeeded. Every callback first passes its response through checkCallbackData and stops without
 * further action when that check fails.
 */
package app.family;

import app.api.ConfigApi;
import api.MessageTarget;
import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;

import java.util.List;

import image.BasePresenter2;

import mvp.BaseView;

public class FamilyPresenter extends BasePresenter2 {

    public FamilyView view;
    public Family family;
    public MessageTarget familyApi;
    public ConfigApi bannerApi;

    public FamilyPresenter(FamilyView view) {
        super();
        this.view = view;

        bannerApi = ServiceLocator.locateConfigApi();
        familyApi = ServiceLocator.locateUserApi();
    }

    public void removeFamily(final String id) {
        familyApi.removeFamily(id, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (!checkCallbackData(baseProtocol, false)) {
                    return;
                }
                if (baseProtocol.isSuccess()) {
                    // Only a removal the server confirms reloads the user's family.
                    loadFamilyList();
                } else {
                    view.showToast(baseProtocol.getError_reason());
                }
            }
        });
    }

    public void loadFamily() {
        // The fetched Family is not stored here; a successful response only triggers
        // showFamilyLoaded on the view.
        familyApi.fetchFamily(new RequestDataCallback<Family>() {
            @Override
            public void dataCallback(Family f) {
                if (!checkCallbackData(f, true)) {
                    return;
                }
                if (f.isSuccess()) {
                    view.showFamilyLoaded();
                } else {
                    view.showToast(f.getError_reason());
                }
            }
        });
    }


    public List<User> getMembers() {
        // Returns null until loadFamilyList has set a family, and again after it clears one.
        return null != family ? family.getMembers() : null;
    }

    public Family getFamily() {
        return family;
    }

    /**
     * 加载家庭列表
     */
    public void loadFamilyList() {
        familyApi.fetchMyFamilies(new RequestDataCallback<FamilyListP>(this) {
            @Override
            public void dataCallback(FamilyListP protocol) {
                // Loading is ended on the view before the data check, so the view leaves its
                // loading state even when the response is rejected.
                view.requestDataFinish();
                if (!checkCallbackData(protocol, false)) {
                    return;
                }
                if (protocol.isSuccess()) {
                    List<Family> families = protocol.getFamilies();
                    // A null or empty list counts as having no family: the view shows its empty
                    // state and both the kept family and the current user's family are cleared.
                    if (null == families || families.isEmpty()) {
                        family = null;
                        view.showEmpty();
                        getCurrentUser().setFamily(null);
                        return;
                    }
                    // Only the first family is used; if two families come back, the one at index 0
                    // is shown and stored.
                    family = families.get(0);
                    getCurrentUser().setFamily(family);
                    view.showFamily(family);
                } else {
                    // On a server error the view shows the reason and its empty state, and the
                    // current user's family is cleared.
                    view.showToast(protocol.getError_reason());
                    view.showEmpty();
                    getCurrentUser().setFamily(null);
                }
            }
        });
    }

    public void loadFamilyMembers() {
        // The progress shown here is closed by requestDataFinish in the callback.
        view.showProgress();
        familyApi.fetchFamilyList(null, new RequestDataCallback<FamilyListP>(this) {
            @Override
            public void dataCallback(FamilyListP protocol) {
                view.requestDataFinish();
                if (!checkCallbackData(protocol, false)) {
                    return;
                }
                // The whole list response goes to the view without a success check, and the family
                // field is not changed.
                view.showFamilyList(protocol);
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 获取banner列表
     */
    public void loadBanners(final String type) {
        // The requested type is passed back with the banners so the view can tell which request
        // they answer.
        bannerApi.fetchBanners(type, new RequestDataCallback<BannerListP>(this) {

            @Override
            public void dataCallback(BannerListP protocol) {
                if (!checkCallbackData(protocol, true)) {
                    return;
                }
                // Success here is judged by an error code of 0, not by isSuccess.
                if (protocol.getError() == 0) {
                    view.showBanners(protocol.getBanners(), type);
                } else {
                    view.showToast(protocol.getError_reason());
                }
            }
        });
    }

    public User getMember(int index) {
        // Guards both ends of the range: with three members, index 3 and index -1 both return
        // null.
        if (null != getMembers()
                && getMembers().size() > index
                && index >= 0) {
            return getMembers().get(index);
        } else {
            return null;
        }
    }
}
