/*
 * Builds text with three differently sized parts, and shows a nameplate either as an SVGA
 * animation or as a still image.
 */
package helper;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.app.svga.SVGAImageView;

import image.ImageLoader;

/**
 * 文字与铭牌的显示
 */
public class TextFormat {

    /**
     * 把 before、value、after 接起来：前后文字 textSize（sp），value 用 valueSize（sp）和 valueColor（如 #FF6A3D，空为原色）
     */
    public static CharSequence format(String before, String value, String after, String valueColor, int textSize, int valueSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(before);
        // Each part gets its own AbsoluteSizeSpan over only its own range. The true flag makes the
        // size density-independent rather than raw pixels.
        builder.setSpan(new AbsoluteSizeSpan(textSize, true), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = builder.length();
        builder.append(value);
        builder.setSpan(new AbsoluteSizeSpan(valueSize, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(valueColor)) {
            // Color.parseColor throws IllegalArgumentException if valueColor is not a colour
            // string it recognises.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(valueColor)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        start = builder.length();
        builder.append(after);
        builder.setSpan(new AbsoluteSizeSpan(textSize, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 铭牌：没有时隐藏；.svga 的播放动画，其余显示图片
     */
    public static void loadNameplate(SVGAImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // The suffix check is case-sensitive and looks at the very end of the url. A url with a
        // query string after .svga is therefore loaded as a plain image.
        if (url.endsWith(".svga")) {
            view.loadSvga(url);
        } else {
            new ImageLoader().loadImage(url, view);
        }
    }
}
