/*
 * Negates isAttached; the presenter argument must not be null.
 */
package utils;

import image.BasePresenter;

/**
 * presenter 的判断
 */
public class PresenterUtils {

    /**
     * presenter 已没有界面
     */
    public static boolean isDetached(BasePresenter presenter) {
        return !presenter.isAttached();
    }
}
