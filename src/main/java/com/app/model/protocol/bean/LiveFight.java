/*
 * Holds the state of one PK match between two live rooms: both room ids, the opponent's profile,
 * scores, timers, result, ranks and the cross-channel relay info. Most values are read only.
 * room_id, live_status, live_describe and from_http have setters, so a caller can update the
 * opponent's status or mark whether the object came from HTTP. once_more is a string that
 * isOnceMore and isOnceMoreInvite match exactly.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * 一场 PK：双方房间和主播、比分、倒计时（秒）、结果（0 我方输，1 我方赢，2 平局），
 * 对方的直播状态（live_status 0 正常、1 离开、2 整改）和麦克风（mic_status 0 静音），
 * once_more 为对方邀请再来一局
 */
public class LiveFight extends BaseProtocol {
    private int fight_id;
    private int room_id;
    private int other_room_id;
    private int other_user_id;
    private int other_noble_level;
    private String other_nickname;
    private String other_avatar_url;
    private String once_more;
    private int live_status;
    private String live_describe;
    /**
     * Starts at 1, so if no value is set the opponent's mic counts as on, not as muted (0).
     */
    private int mic_status = 1;
    private FightChannelInfo fight_channel_info;
    private int seconds;
    private int total_seconds;
    private int punish_seconds;
    /**
     * Starts at -1, outside 0, 1 and 2, so a result that was never set is not read as a loss (0).
     */
    private int result = -1;
    private List<User> ranks;
    /**
     * score and other_score are the two sides' points; total_score is stored separately and is not
     * computed from them here.
     */
    private int score;
    private int other_score;
    private int total_score;
    private boolean from_http;

    public int getFight_id() {
        return fight_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getOther_room_id() {
        return other_room_id;
    }

    public int getOther_user_id() {
        return other_user_id;
    }

    public int getOther_noble_level() {
        return other_noble_level;
    }

    public String getOther_nickname() {
        return other_nickname;
    }

    public String getOther_avatar_url() {
        return other_avatar_url;
    }

    /**
     * isOnceMore and isOnceMoreInvite test two different strings, once_more and once_more_invite;
     * a null value makes both false.
     */
    public boolean isOnceMore() {
        return "once_more".equals(once_more);
    }

    public boolean isOnceMoreInvite() {
        return "once_more_invite".equals(once_more);
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public String getLive_describe() {
        return live_describe;
    }

    public void setLive_describe(String live_describe) {
        this.live_describe = live_describe;
    }

    public int getMic_status() {
        return mic_status;
    }

    public FightChannelInfo getFight_channel_info() {
        return fight_channel_info;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getTotal_seconds() {
        return total_seconds;
    }

    public int getPunish_seconds() {
        return punish_seconds;
    }

    public int getResult() {
        return result;
    }

    public List<User> getRanks() {
        return ranks;
    }

    public int getScore() {
        return score;
    }

    public int getOther_score() {
        return other_score;
    }

    public int getTotal_score() {
        return total_score;
    }

    public boolean isFromHttp() {
        return from_http;
    }

    public void setFromHttp(boolean from_http) {
        this.from_http = from_http;
    }
}
