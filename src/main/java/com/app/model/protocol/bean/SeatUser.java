/*
 * One voice-room seat with its occupant's display data; all fields are read-only and isHostSeat is
 * the only derived value.
 */
package com.app.model.protocol.bean;

/**
 * 语音房的一个座位和坐在上面的人：number -1 为主持位，1-4 为麦位；user_id 0 为空位；
 * mic_status 1 为开麦
 */
public class SeatUser {

    private int number;
    /**
     * Since 0 marks an empty seat and is also the int default, a seat whose user_id was never
     * filled reads as empty.
     */
    private int user_id;
    private int mic_status;
    private String nickname;
    private String avatar_url;
    private AvatarFrameInfo avatar_frame_info;
    private int noble_level;
    private int sex;

    public int getNumber() {
        return number;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getMic_status() {
        return mic_status;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public AvatarFrameInfo getAvatar_frame_info() {
        return avatar_frame_info;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public int getSex() {
        return sex;
    }

    public boolean isHostSeat() {
        // Only -1 counts as the host seat; mic seats 1 to 4 and any other number give false.
        return number == -1;
    }
}
