/*
 * Helpers for profile widgets. One hides or fills a nameplate view; the other builds styled count
 * text from two pieces joined by a private span helper.
 */
package util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.app.svga.AutoSvgaImageView;

import image.ImageLoader;

/**
 * 个人页上的小部件：铭牌、计数文字
 */
public class PersonViewUtil {

    /**
     * 没有铭牌时隐藏；.svga 播放动画，其他按图片显示
     */
    public static void showNameplate(AutoSvgaImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // A URL containing ".svga" anywhere, not only at the end, is played as an animation.
        if (url.contains(".svga")) {
            view.loadSvga(url);
        } else {
            new ImageLoader(-1).loadImage(url, view);
        }
    }

    /**
     * 数字在前、说明在后的文字（如 "12\n粉丝"），各用自己的颜色、字号（dp）和是否加粗
     */
    public static CharSequence buildCountText(int count, String label, String countColor, String labelColor,
                                              int countSize, int labelSize, boolean countBold, boolean labelBold) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // The label is appended exactly as given, so any line break must be part of it. For
        // example, 12 and "\n粉丝" give "12\n粉丝".
        append(text, String.valueOf(count), countColor, countSize, countBold);
        append(text, label, labelColor, labelSize, labelBold);
        return text;
    }

    private static void append(SpannableStringBuilder text, String part, String color, int size, boolean bold) {
        int start = text.length();
        text.append(part);
        int end = text.length();
        // Color.parseColor throws on a string it cannot parse, such as a missing "#". Sizes are in
        // dp because the span's dip flag is true. Exclusive spans keep text appended later from
        // taking this style.
        text.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
