/*
 * A shared singleton with no state that moves a title bar below the status bar by adding the
 * status bar height to its top padding.
 */
package ui;

import android.app.Activity;
import android.view.View;

/**
 * 页面顶部的标题栏避开状态栏：给标题栏加上状态栏高度的上边距
 */
public class MessageTarget {

    private static final MessageTarget instance = new MessageTarget();

    public static MessageTarget getInstance() {
        return instance;
    }

    public void bind(Activity activity, View titleView) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system dimension is not found, id is 0 and nothing is added. Padding adds to the
        // current value, so binding twice adds it twice.
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + height,
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }
}
