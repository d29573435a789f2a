/*
 * Two view helpers: one splits a string into two styled spans, the other switches visibility with
 * an optional fade.
 */
package viewutil;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 视图小工具
 */
public class ViewUtils {

    /**
     * 文字从 unit 处分成两段（如“5元”的“5”和“元”），前段用 color、size（sp），后段用 unitColor、unitSize
     */
    public static CharSequence colorText(String text, String unit, String color, String unitColor, int size, int unitSize) {
        if (text == null) {
            return "";
        }
        // Splits at the first occurrence of unit. "5元" with unit "元" gives split 1, so "5" takes
        // color and size and "元" takes the unit style.
        int split = text.indexOf(unit);
        if (split < 0) {
            // When unit is not found, the whole text takes the first style and the unit spans are
            // empty.
            split = text.length();
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size, true), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(unitColor)), split, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(unitSize, true), split, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 显示或隐藏（GONE）视图；animate 为 true 时淡入淡出。view 为 null 时不做事
     */
    public static void setShown(View view, boolean shown, boolean animate) {
        if (view == null) {
            return;
        }
        // Visibility changes at once, and the 300 ms alpha animation then runs on the view.
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (animate) {
            AlphaAnimation fade = shown ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(300);
            view.startAnimation(fade);
        }
    }
}
