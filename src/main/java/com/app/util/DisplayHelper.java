/*
 * Static screen metrics. The real display size comes from the WindowManager, while dp conversion
 * and screen size come from the system Resources. It also makes a keyboard-visibility guess for an
 * activity.
 */
package com.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public class DisplayHelper {

    public static int getWindowRealWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getWindowRealHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (context != null) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // getRealMetrics includes the system bar areas; with a null context, the metrics keep
            // their defaults, so width and height read as 0.
            manager.getDefaultDisplay().getRealMetrics(metrics);
        }
        return metrics;
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp2px(float dp) {
        // Uses the system resources' density rather than an app context and rounds to the nearest
        // pixel: 10 dp at density 2.75 is 27.5, which gives 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWidthPixels() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixels() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 应用可用的高度（不含系统栏）
     */
    public static int getAppHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 软键盘是否弹着：窗口可见区域比根视图矮出四分之一以上
     */
    public static boolean isSoftShowing(android.app.Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        android.graphics.Rect visible = new android.graphics.Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // For a root 2000 px high with the visible bottom at 1200, the gap is 800, more than 500,
        // so the result is true. A 100 px navigation-bar gap alone gives false. The quarter uses
        // integer division.
        return root.getHeight() - visible.bottom > root.getHeight() / 4;
    }
}
