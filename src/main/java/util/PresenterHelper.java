/*
 * Forwards to isAttached; presenter must not be null.
 */
package util;

import image.BasePresenter;

/**
 * presenter 的判断
 */
public class PresenterHelper {

    /**
     * presenter 的界面还在
     */
    public static boolean isAlive(BasePresenter presenter) {
        return presenter.isAttached();
    }
}
