/*
 * A text view that keeps a reusable SpannableStringBuilder, the emoticon map from EmoticonUtil and
 * an ImageLoader ready for showing messages.
 */
package com.torviren.livemessage.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.Emoticon;
import com.app.util.EmoticonUtil;

import java.util.Map;

import image.ImageLoader;

/**
 * livemessage view
 */
public class LiveMessageView extends AppCompatTextView {
    public Map<String, Emoticon> emoticonMap;
    public SpannableStringBuilder builder;
    public ImageLoader helper;

    public LiveMessageView(Context context) {
        super(context);
    }

    public LiveMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor runs init; views built with the other two keep builder,
        // emoticonMap and helper null until init is called.
        init();
    }

    /**
     * Can be called more than once: it empties an existing builder and creates the map and the
     * loader only while they are still null.
     */
    public final void init() {
        if (builder != null) {
            builder.clear();
        } else {
            builder = new SpannableStringBuilder();
        }
        if (emoticonMap == null) {
            emoticonMap = EmoticonUtil.getEmoticonMap(getContext());
        }
        if (helper == null) {
            helper = new ImageLoader();
        }
    }
}
