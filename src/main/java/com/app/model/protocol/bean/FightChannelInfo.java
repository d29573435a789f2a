/*
 * Three read-only strings for relaying a PK across channels: this channel's token, and the other
 * channel's number and token.
 */
package com.app.model.protocol.bean;

/**
 * PK 跨频道转发用的频道信息：本频道的 token，对方频道号和 token
 */
public class FightChannelInfo {
    private String src_token;
    private String other_channel_no;
    private String dest_token;

    public String getSrc_token() {
        return src_token;
    }

    public String getOther_channel_no() {
        return other_channel_no;
    }

    public String getDest_token() {
        return dest_token;
    }
}
