package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the shape library's image view (the library is not served under this name): a plain
 * ImageView; the callers set no shape.
 */
public class AnsenImageView extends ImageView {

    public AnsenImageView(Context context) {
        super(context);
    }

    public AnsenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
