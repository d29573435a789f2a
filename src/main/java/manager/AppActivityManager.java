/*
 * Singleton lookup of the foreground page. It reads the current activity from RuntimeData, narrows
 * it to BaseActivity and reaches that page's presenter from there. getController returns the
 * AppController singleton.
 */
package manager;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;

import controller.AppController;
import image.BasePresenter;

/**
 * 当前页面的查询
 */
public class AppActivityManager {

    private static final AppActivityManager instance = new AppActivityManager();

    public static AppActivityManager getInstance() {
        return instance;
    }

    /**
     * 最上层的应用页面（不是应用页面时为 null）
     */
    public BaseActivity getTopActivity() {
        // The instanceof check is what makes null a possible result, both for no current activity
        // and for one that is not a BaseActivity.
        return RuntimeData.getInstance().getCurrentActivity() instanceof BaseActivity
                ? (BaseActivity) RuntimeData.getInstance().getCurrentActivity() : null;
    }

    /**
     * 最上层页面的 presenter
     */
    public BasePresenter getPresenter() {
        BaseActivity top = getTopActivity();
        // Null propagates: with no app page on top, the caller gets null rather than an exception.
        return top == null ? null : top.getPresenter();
    }

    public AppController getController() {
        return AppController.getInstance();
    }
}
