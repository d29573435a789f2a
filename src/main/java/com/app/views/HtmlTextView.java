/*
 * Shows a string as styled text. setHtmlText first passes it through EmoticonUtil.replaceCodes
 * with the map given to setEmoticonMap, then parses the result in legacy HTML mode. A null result
 * shows as empty text.
 */
package com.app.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.protocol.bean.Emoticon;
import com.app.util.EmoticonUtil;

import java.util.Map;

/**
 * 显示 HTML 文字（颜色、加粗等）的 TextView；设了表情表时，文字里的表情写法显示为表情
 */
public class HtmlTextView extends TextView {

    private Map<String, Emoticon> emoticonMap;

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmoticonMap(Map<String, Emoticon> emoticonMap) {
        this.emoticonMap = emoticonMap;
    }

    public void setHtmlText(String html) {
        html = EmoticonUtil.replaceCodes(html, emoticonMap);
        setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
