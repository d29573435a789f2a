/*
 * Read-only client configuration: ranking and home background addresses, a birthday flag, and the
 * emoticon keyword settings.
 */
package com.app.model.protocol;

public class ClientConfigP extends BaseProtocol {

    private String rank_client_url;
    private String home_bg_url;
    private boolean is_birthday;

    public String getRank_client_url() {
        return rank_client_url;
    }

    public String getHome_bg_url() {
        return home_bg_url;
    }

    public boolean isIs_birthday() {
        return is_birthday;
    }

    /**
     * 输入栏里整句等于这些关键词时去找表情图；关键词最长的字数
     */
    private java.util.List<String> emoticon_keywords;
    /**
     * With a value of 4, a five-character input cannot equal any keyword, so the lookup can be
     * skipped; the value is 0 if the response never set it.
     */
    private int keyword_max_length;

    public java.util.List<String> getEmoticon_keywords() {
        return emoticon_keywords;
    }

    public int getKeyword_max_length() {
        return keyword_max_length;
    }
}
