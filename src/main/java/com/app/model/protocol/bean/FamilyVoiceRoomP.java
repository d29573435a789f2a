/*
 * Holds the state of a family voice room on top of VoiceRoomBaseP: theme, host seat, mic seats,
 * the viewer's own seat status and whether the viewer manages the room. All fields here are read
 * only.
 */
package com.app.model.protocol.bean;

import java.util.List;

/**
 * 家族语音房（房间 id 即家族 id）：主题、主持位、4 个麦位；is_manager 为自己是族长或长老，
 * auth_num 为待审核的上麦申请数（只给管理者），seat_status 为自己的座位状态（见 SeatUserStatus）
 */
public class FamilyVoiceRoomP extends VoiceRoomBaseP {

    private int id;
    private String theme;
    private boolean is_manager;
    private int auth_num;
    private SeatUser host;
    private List<SeatUser> mics;
    private int seat_status;

    public int getId() {
        return id;
    }

    public String getTheme() {
        return theme;
    }

    public boolean isManager() {
        return is_manager;
    }

    /**
     * Stays at its int default of 0 whenever no count is given, as for a viewer who is not a
     * manager.
     */
    public int getAuth_num() {
        return auth_num;
    }

    public SeatUser getHost() {
        return host;
    }

    public List<SeatUser> getMics() {
        return mics;
    }

    public int getSeat_status() {
        return seat_status;
    }
}
