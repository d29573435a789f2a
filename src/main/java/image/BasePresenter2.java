/*
 * Lets a presenter expose its view through getBaseView, and adds aliases for the inherited
 * response check and current-user lookup. getView forwards to getBaseView, which returns null by
 * default. A subclass therefore has to override getBaseView, or every view-dependent check behaves
 * as if no view were attached.
 */
package image;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import mvp.BaseView;

/**
 * image.BasePresenter 的另一个名字。界面可以由 getBaseView 给出。
 */
public abstract class BasePresenter2 extends base.BasePresenter {

    private long expiredAt;

    public BaseView getBaseView() {
        return null;
    }

    @Override
    public BaseView getView() {
        // Routes the inherited getView through getBaseView.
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

    /**
     * 与 getCurrentUser 相同
     */
    public User getUser() {
        return getCurrentUser();
    }

    /**
     * 记下当前数据的过期时间（服务器给出的 expired_at）
     */
    public void updateExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }
}
