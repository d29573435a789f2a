/*
 * Joins text pieces into one span string, colouring each piece by its index.
 */
package util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 一段段不同颜色的文字
 */
public class ColorTextUtils {

    /**
     * texts[i] 用 colors[i] 的颜色，依次接起来显示
     */
    public static void setColorfulText(TextView view, String[] texts, int[] colors) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < texts.length; i++) {
            // Each span starts at the builder's length before the append. For example, "ab" then
            // "c" colours [0,2) and then [2,3). colors needs at least as many entries as texts.
            int start = builder.length();
            builder.append(texts[i]);
            builder.setSpan(new ForegroundColorSpan(colors[i]), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(builder);
    }
}
