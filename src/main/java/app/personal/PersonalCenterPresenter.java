package app.personal;

import app.api.ApiHolder.ServiceLocator;
import app.api.ApiHolder.ApiService;

import base.BaseView;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;

import image.BasePresenter2;

/**
 * Presenter for the personal center screen. It keeps the last user fetched successfully.
 */
public class PersonalCenterPresenter extends BasePresenter2 {
    public ApiService model;
    public User user;
    public PersonalCenterView view;

    public PersonalCenterPresenter(PersonalCenterView personalCenterView) {
        this.view = personalCenterView;
        this.model = ServiceLocator.locateApi();
    }

    @Override
    public BaseView getBaseView() {
        return view;
    }

    /**
     * requestDataFinish runs after every callback, whether it is a success, a server error or a
     * result isResultValid rejects. The view can therefore always end its loading state.
     */
    public void loadPersonalCenter() {
        model.fetchUserByIdText("", "personal_center", new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (isResultValid(user, false)) {
                    if (user.isSuccess()) {
                        PersonalCenterPresenter.this.user = user;
                        view.showUser(user);
                    } else {
                        view.showToast(user.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * Falls back to the runtime-wide user until a fetch has succeeded.
     */
    public User getUser() {
        User user = this.user;
        if (user == null) {
            return BaseRuntimeData.getInstance().getUser();
        }
        return user;
    }
}
