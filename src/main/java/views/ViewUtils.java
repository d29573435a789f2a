/*
 * Unlike util.ViewUtils, these do no null check, so view must not be null.
 */
package views;

import android.view.View;

/**
 * 显示、隐藏视图
 */
public class ViewUtils {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
