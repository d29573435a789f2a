/*
 * Builds colored HTML text by appending escaped font runs one after another.
 */
package html;

import android.text.TextUtils;

/**
 * 拼一段带颜色的 HTML 文字（给 HtmlTextView.setHtmlText）。字号是给出的像素数；
 * Html.fromHtml 不认字号，显示时用控件的字号。
 */
public class HtmlBuilder {

    private final StringBuilder html = new StringBuilder();

    public HtmlBuilder append(String text, String color, int sizePx) {
        // htmlEncode escapes the markup characters in text. HTML collapses runs of spaces, so each
        // pair of spaces becomes "&nbsp; " to keep them visible: "a    b" becomes "a&nbsp; &nbsp;
        // b". The color is inserted into the attribute as given.
        html.append("<font color=\"").append(color).append("\">")
                .append(TextUtils.htmlEncode(text).replace("  ", "&nbsp; ")).append("</font>");
        // Returns this so several runs can be chained together.
        return this;
    }

    @Override
    public String toString() {
        return html.toString();
    }
}
