package viewutil;

import android.widget.TextView;

/**
 * 视图的小工具
 */
public class ViewHelper {

    /**
     * 把图片放在文字上方
     */
    public static void setDrawable(TextView view, int resId) {
        // Passing zero for the other sides clears any left, right or bottom drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }
}
