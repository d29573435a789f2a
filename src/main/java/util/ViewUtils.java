/*
 * Visibility helpers that accept null. hide uses GONE, so the view gives up its layout space.
 */
package util;

import android.view.View;

/**
 * 显示、隐藏视图（null 时什么也不做）
 */
public class ViewUtils {
    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
