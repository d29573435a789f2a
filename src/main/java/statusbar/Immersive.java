/*
 * A singleton that makes a window draw under the status bar and pads the top view by the status
 * bar height.
 */
package statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式页面：内容画到状态栏下面，给顶部的视图留出状态栏的高度
 */
public class Immersive {

    private static final Immersive instance = new Immersive();

    public static Immersive getInstance() {
        return instance;
    }

    public void apply(Activity activity, View topView) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets the content extend under the status bar. LAYOUT_STABLE keeps the
        // insets steady when the system bars change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // When topView is null, the window flags are still applied and only the padding step is
        // skipped.
        if (topView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            // The height is added to the current top padding, so calling this again pads the view
            // again.
            topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + height, topView.getPaddingRight(), topView.getPaddingBottom());
        }
    }
}
