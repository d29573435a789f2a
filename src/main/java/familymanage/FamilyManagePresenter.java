/*
 * Dissolves the family given by setFamily, which must be called before removeFamily because its id
 * is read there. A progress indicator shows during the request. The view is then told either to
 * finish with the server's message or to show the error.
 */
package familymanage;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Family;

import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 管理一个家族（由路由的 openFamilyManagement 带来）
 */
public class FamilyManagePresenter extends BasePresenter {

    private final FamilyManageView view;
    private Family family;

    public FamilyManagePresenter(FamilyManageView view) {
        this.view = view;
    }

    public void setFamily(Family family) {
        this.family = family;
    }

    public Family getFamily() {
        return family;
    }

    /**
     * 解散家族
     */
    public void removeFamily() {
        view.showProgress();
        ServiceLocator.locateUserApi().removeFamily(String.valueOf(family.getId()), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol data) {
                // Ends the progress for every response, before the data is checked.
                view.requestDataFinish();
                if (!checkCallbackData(data, true)) {
                    return;
                }
                if (data.isErrorNone()) {
                    // The server's message, possibly empty, goes to the view as the success text.
                    view.onFamilyRemoved(data.getError_reason());
                } else {
                    view.showToast(data.getError_reason());
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
