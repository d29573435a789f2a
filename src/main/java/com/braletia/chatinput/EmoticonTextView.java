/*
 * Shows message text after EmoticonUtil.replaceCodes has swapped its emoticon codes. It uses the
 * map set through setEmoticonMap or, when none is set, the map loaded from the context.
 */
package com.braletia.chatinput;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.protocol.bean.Emoticon;
import com.app.util.EmoticonUtil;

import java.util.Map;

/**
 * 显示消息文字，其中的表情写法（[微笑]）显示为表情
 */
public class EmoticonTextView extends TextView {

    /**
     * Optional. When it is null, setContent loads EmoticonUtil's map on every call.
     */
    private Map<String, Emoticon> emoticonMap;

    public EmoticonTextView(Context context) {
        super(context);
    }

    public EmoticonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmoticonMap(Map<String, Emoticon> emoticonMap) {
        this.emoticonMap = emoticonMap;
    }

    public void setContent(String content) {
        setText(EmoticonUtil.replaceCodes(content,
                emoticonMap != null ? emoticonMap : EmoticonUtil.getEmoticonMap(getContext())));
    }
}
