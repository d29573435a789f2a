/*
 * Sets a view's top padding to the system status bar height and keeps its other paddings.
 */
package layoutadjust;

import android.app.Activity;
import android.view.View;

/**
 * 全屏页面里的视图让出状态栏的高度
 */
public class LayoutAdjuster {
    private static final LayoutAdjuster instance = new LayoutAdjuster();

    public static LayoutAdjuster getInstance() {
        return instance;
    }

    public void adjust(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // The height comes from the platform dimen status_bar_height; if that is absent, top is 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int top = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // The top padding is replaced, not added to, so repeated calls give the same result.
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }
}
