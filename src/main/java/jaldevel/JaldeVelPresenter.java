/*
 * Loads pages of banners from UserListApi and accumulates them in a list that the adapter reads.
 * userList holds the last accepted response and serves as the paging state passed back on each
 * request. refresh() nulls its banners, and that marks the next response as a fresh first page
 * that clears the list. loadMore() requests the following page unless the last one was flagged as
 * final. Both paths need a non-empty apiUrl set through setApiUrl beforehand.
 */
package jaldevel;

import app.api.ServiceLocator;
import app.api.UserListApi;

import android.os.Handler;
import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Banner;
import com.app.util.MLog;

import image.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

import mvp.BaseView;

public class JaldeVelPresenter extends BasePresenter2 {

    /**
     * Accumulated banners across all loaded pages; the adapter shows this list directly.
     */
    public List<Banner> banners;

    public JaldeVelView view;

    public String apiUrl = "";

    public UserListP userList;

    public UserListApi dataRepository;

    public JaldeVelPresenter(JaldeVelView view) {
        this.view = view;
        banners = new ArrayList<Banner>();
        userList = new UserListP();
        dataRepository = ServiceLocator.locateUserListApi();
        ServiceLocator.locateApi();
    }

    public void setApiUrl(String apiUrlValue) {
        this.apiUrl = apiUrlValue;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public Banner getBanner(int position) {
        if (banners == null || position < 0 || position >= banners.size()) {
            return null;
        }
        return banners.get(position);
    }

    public void appendUserList(UserListP data) {
        if (data == null) {
            return;
        }
        updateExpiredAt(data.getExpired_at());
        // A userList with null banners means nothing has been kept yet, so old banners are dropped
        // before the new ones are appended.
        if (userList.getBanners() == null) {
            banners.clear();
        }
        userList = data;
        if (data.getBanners() != null) {
            banners.addAll(data.getBanners());
        }
        view.setEmptyState(banners.isEmpty());
    }

    public RequestDataCallback<UserListP> requestCallback = new RequestDataCallback<UserListP>(false, true) {
        @Override
        public void dataCallback(UserListP data) {
            view.requestDataFinish();
            // Results are applied only when checkResponse accepts them and the error code is 0;
            // any other code shows its reason as a toast.
            if (checkResponse(data, true)) {
                if (data.getError() == 0) {
                    if (userList.getBanners() == null) {
                        banners.clear();
                    }
                    // Drops a repeated page: if page 2 is already held and another page-2 response
                    // arrives, nothing is appended.
                    if (userList.getBanners() != null && userList.getCurrent_page() == data.getCurrent_page()) {
                        return;
                    }
                    userList = data;
                    if (data.getBanners() != null) {
                        banners.addAll(data.getBanners());
                    }
                    view.setEmptyState(banners.isEmpty());
                } else {
                    view.showToast(data.getError_reason());
                }
            }
        }
    };

    /**
     * Tells the view that loading has finished after a short delay.
     */
    public void finishRequestDelayed() {
        // The Handler binds to the calling thread's looper, so the view is told after 200 ms on
        // that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }

    public void loadMore() {
        // On the last page no request is made; only the loading indicator is ended after the
        // delay.
        if (userList.isLastPaged()) {
            finishRequestDelayed();
        } else {
            if (TextUtils.isEmpty(apiUrl)) {
                MLog.d("JaldeVelPresenterKiwi", "apiUrl==null");
                return;
            }
            dataRepository.searchUserList(apiUrl, userList, requestCallback);
        }
    }

    public void onBannerClick(int position) {
        Banner banner = getBanner(position);
        if (banner == null) {
            return;
        }
        if (TextUtils.isEmpty(banner.getRedirect_url())) {
            return;
        }
        getNavigator().openUrl(banner.getRedirect_url());
    }

    public void refresh() {
        // Clearing the held banners makes the callback treat the next response as a first load and
        // empty the list.
        userList.setBanners(null);
        if (TextUtils.isEmpty(apiUrl)) {
            MLog.d("JaldeVelPresenterKiwi", "apiUrl==null");
            return;
        }
        dataRepository.searchUserList(apiUrl, userList, requestCallback);
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public UserListP getUserList() {
        return userList;
    }
}
