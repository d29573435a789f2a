/*
 * Pairs an emoticon code with its display character; both fields are final and set once in the
 * constructor, so an instance never changes.
 */
package com.app.model.protocol.bean;

/**
 * 输入栏表情：code 是消息里的写法（如 [微笑]），emoji 是显示出来的字符
 */
public class Emoticon {

    private final String code;
    private final String emoji;

    public Emoticon(String code, String emoji) {
        this.code = code;
        this.emoji = emoji;
    }

    public String getCode() {
        return code;
    }

    public String getEmoji() {
        return emoji;
    }
}
