/*
 * Loads the user list on behalf of the share selection page and passes the result to the view.
 */
package shareselect;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;

import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 分享选择页：取用户列表的第一页，它带着各个标签
 */
public class ShareSelectPresenter extends BasePresenter {

    private final ShareSelectView view;

    public ShareSelectPresenter(ShareSelectView view) {
        this.view = view;
    }

    public void loadData() {
        view.showProgress();
        // An empty UserListP request asks for the first page.
        ServiceLocator.locateUserListApi().getUserListByPage(new UserListP(), new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP data) {
                view.requestDataFinish();
                // If checkCallbackData accepts the response but the server reports an error, the
                // reason is shown and the view receives null. In every other case the data is
                // passed on unchanged.
                if (checkCallbackData(data, true) && !data.isErrorNone()) {
                    view.showToast(data.getError_reason());
                    data = null;
                }
                view.onUserListLoaded(data);
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
