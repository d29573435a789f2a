/*
 * Shows an unread count on a badge view: the text is capped at "99+" and the badge is hidden when
 * there is nothing to show.
 */
package count;

import android.view.View;
import android.widget.TextView;

/**
 * 未读数角标：文字控件显示数量（超过 99 显示 99+），数量为 0 时隐藏；别的控件不变
 */
public final class CountHelper {

    public static void setCount(View view, int count) {
        // Only TextViews are changed; any other view keeps its text and visibility.
        if (view instanceof TextView) {
            ((TextView) view).setText(count > 99 ? "99+" : String.valueOf(count));
            // Zero and negative counts hide the badge with GONE, so it takes no layout space.
            view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
