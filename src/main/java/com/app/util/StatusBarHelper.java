/*
 * Sets an activity's status bar color from a color resource and can switch the status bar icons to
 * dark.
 */
package com.app.util;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏颜色与图标深浅
 */
public class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes, null));
    }

    /**
     * @param darkIcons 为 true 时状态栏图标用深色
     */
    public static void setStatusBarColor(Activity activity, int colorRes, boolean darkIcons) {
        setStatusBarColor(activity, colorRes);
        // With darkIcons false nothing else changes, so a light-status-bar flag set earlier stays
        // in place.
        if (darkIcons) {
            setStatusBarDarkMode(activity);
        }
    }

    public static void setStatusBarDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs in the flag, keeping any other system UI flags that are already set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
