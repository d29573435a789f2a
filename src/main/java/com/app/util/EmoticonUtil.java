/*
 * Maps bracketed emoticon codes to display characters. The table is built once into an
 * insertion-ordered map on first request. replaceCodes rewrites text by applying every entry in
 * that order.
 */
package com.app.util;

import android.content.Context;

import com.app.model.protocol.bean.Emoticon;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情表：消息里的写法（[微笑]）对应显示的字符，按面板里的顺序
 */
public class EmoticonUtil {

    /**
     * Each row is a code followed by its display text; row order is the panel order that the
     * LinkedHashMap keeps.
     */
    private static final String[][] EMOTICONS = {
            {"[微笑]", "\uD83D\uDE42"}, {"[大笑]", "\uD83D\uDE04"}, {"[害羞]", "\uD83D\uDE0A"},
            {"[色]", "\uD83D\uDE0D"}, {"[亲亲]", "\uD83D\uDE18"}, {"[调皮]", "\uD83D\uDE1C"},
            {"[流泪]", "\uD83D\uDE22"}, {"[大哭]", "\uD83D\uDE2D"}, {"[发怒]", "\uD83D\uDE20"},
            {"[惊讶]", "\uD83D\uDE2E"}, {"[疑问]", "\uD83E\uDD14"}, {"[睡觉]", "\uD83D\uDE34"},
            {"[强]", "\uD83D\uDC4D"}, {"[握手]", "\uD83E\uDD1D"}, {"[玫瑰]", "\uD83C\uDF39"},
            {"[爱心]", "\u2764\uFE0F"}, {"[礼物]", "\uD83C\uDF81"}, {"[鼓掌]", "\uD83D\uDC4F"},
    };

    private static Map<String, Emoticon> emoticonMap;

    /**
     * Synchronized so that concurrent first calls build the map only once; every call returns the
     * same mutable map instance.
     */
    public static synchronized Map<String, Emoticon> getEmoticonMap(Context context) {
        if (emoticonMap == null) {
            emoticonMap = new LinkedHashMap<>();
            for (String[] item : EMOTICONS) {
                emoticonMap.put(item[0], new Emoticon(item[0], item[1]));
            }
        }
        return emoticonMap;
    }

    /**
     * 把文字里的表情写法换成表情字符
     */
    public static String replaceCodes(String text, Map<String, Emoticon> map) {
        // Text without '[' cannot hold a code, so it returns unchanged; a null text or null map
        // also returns the text as is.
        if (text == null || map == null || text.indexOf('[') < 0) {
            return text;
        }
        for (Emoticon emoticon : map.values()) {
            text = text.replace(emoticon.getCode(), emoticon.getEmoji());
        }
        return text;
    }
}
