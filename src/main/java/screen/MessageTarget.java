/*
 * A shared singleton that pads a view below the status bar on immersive screens.
 */
package screen;

import android.app.Activity;
import android.view.View;

/**
 * 沉浸式页面的顶部空间：内容顶到状态栏下面时，给顶部的 view 加上状态栏的高度
 */
public class MessageTarget {

    private static final MessageTarget instance = new MessageTarget();

    public static MessageTarget getInstance() {
        return instance;
    }

    public void adjustTopSpace(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // The platform status_bar_height dimen is looked up by name. If it is missing, id is 0 and
        // the height added is 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // The height is added to the existing top padding, so each extra call adds it again.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
