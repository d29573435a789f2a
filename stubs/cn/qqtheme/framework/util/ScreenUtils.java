package cn.qqtheme.framework.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Stand-in for AndroidPicker's ScreenUtils (not served here): only keepBright, which keeps the
 * screen on while the activity is shown.
 */
public class ScreenUtils {

    public static void keepBright(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
