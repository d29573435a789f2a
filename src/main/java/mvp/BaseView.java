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
     * 一次请求结束（无论成功与否）：收起加载状态
     */
    void requestDataFinish();
}
