/*
 * A singleton that offsets a title bar, but only on windows with a translucent status bar.
 */
package statusbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏（见 com.app.util.StatusBarHelper）：内容画到状态栏下面时给标题栏让出状态栏的高度
 */
public class StatusBarHelper extends com.app.util.StatusBarHelper {

    private static final StatusBarHelper instance = new StatusBarHelper();

    public static StatusBarHelper getInstance() {
        return instance;
    }

    public void adjustTitleBar(Activity activity, View titleBar) {
        // Windows without FLAG_TRANSLUCENT_STATUS already start below the status bar, so no offset
        // is added to them.
        if (titleBar == null
                || (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // Here the top padding is replaced rather than added to, so repeated calls leave the same
        // result.
        titleBar.setPadding(titleBar.getPaddingLeft(), height, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
