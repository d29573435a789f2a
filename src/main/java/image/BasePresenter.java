package image;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import app.router.AppRouterActivity;
import mvp.BaseView;

/**
 * presenter 基类：取界面、路由、当前用户，检查接口返回
 */
public abstract class BasePresenter {

    public abstract BaseView getView();

    public AppRouterActivity getRouter() {
        return RuntimeData.getInstance().getAppConfig().appFunctionRouter;
    }

    public User getCurrentUser() {
        return RuntimeData.getInstance().getUser();
    }

    /**
     * 接口返回是否可用：null 表示网络失败，showToast 为 true 时提示
     *
     * @return 有返回数据（不论 error 是否为 0）时为 true
     */
    public boolean checkCallbackData(Object data, boolean showToast) {
        if (data != null) {
            return true;
        }
        if (showToast && getView() != null) {
            getView().showToast("网络连接失败，请稍后重试");
        }
        return false;
    }

    /**
     * 与 getRouter 相同
     */
    public AppRouterActivity getNavigator() {
        return getRouter();
    }

    /**
     * 页面关闭时调用：子类放下自己持有的东西
     */
    public void release() {
    }
}
