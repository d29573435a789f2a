/*
 * Returns the drawable for resId through ContextCompat.getDrawable, which handles differences
 * between Android versions.
 */
package resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 按资源 id 取图片
 */
public class DrawableLoader {

    public static Drawable loadDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
