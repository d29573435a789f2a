/*
 * Common callbacks every page offers its presenter: toasts by text or resource id, a progress
 * indicator and an end-of-request hook.
 */
package mvp;

/**
 * 页面（activity、widget、fragment、dialog）给 presenter 用的公共能力
 */
public interface BaseView {

    void showToast(String message);

    void showToast(int messageId);

    void showProgress();

    void hideProgress();

    /**
     * 带提示文字的加载框
     *
     * @param cancelable 能否点返回取消
     * @param cancel     取消时是否同时关闭页面
     */
    default void showProgress(int messageId, boolean cancelable, boolean cancel) {
        // The default ignores the message and both flags and shows plain progress.
        showProgress();
    }

    /**
     * 一次请求结束（无论成功与否）：收起加载状态
     */
    void requestDataFinish();
}
