package image;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import mvp.BaseView;

/**
 * image.BasePresenter 的另一个名字。界面可以由 getBaseView 给出。
 */
public abstract class BasePresenter2 extends base.BasePresenter {

    public BaseView getBaseView() {
        return null;
    }

    @Override
    public BaseView getView() {
        return getBaseView();
    }

    /**
     * 与 checkCallbackData 相同
     */
    public boolean isResultValid(Object data, boolean showToast) {
        return checkCallbackData(data, showToast);
    }

    public User getLoginUser() {
        return RuntimeData.getInstance().getUser();
    }

    /**
     * 与 checkCallbackData 相同
     */
    public boolean checkResponse(Object data, boolean showToast) {
        return checkCallbackData(data, showToast);
    }
}
