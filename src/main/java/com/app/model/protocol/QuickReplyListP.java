/*
 * Read-only voice quick reply data: the saved replies and the rules the recording screen checks.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.QuickReply;

import java.util.List;

/**
 * 语音快捷回复列表和录制规则：create_tip 不为空时不能再录（提示它），备注长度在 min_length 到 max_length 之间
 */
public class QuickReplyListP extends BaseProtocol {

    private List<QuickReply> quick_replies;
    private String create_tip;
    private String remark_tip;
    /**
     * With min_length 2 and max_length 20, a remark of 1 or 21 characters falls outside the range;
     * both are 0 when unset.
     */
    private int max_length;
    private int min_length;

    public List<QuickReply> getQuick_replies() {
        return quick_replies;
    }

    public String getCreate_tip() {
        return create_tip;
    }

    public String getRemark_tip() {
        return remark_tip;
    }

    public int getMax_length() {
        return max_length;
    }

    public int getMin_length() {
        return min_length;
    }
}
