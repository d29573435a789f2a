/*
 * Holds a voice room reply: whether the current user is inside, the room id, and, for a mic
 * invitation, the inviter id and message text.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 语音房；inside_voice_room 表示当前用户是否在房间里；上麦邀请里 inviter_id 是邀请人，content 是邀请的话
 */
public class VoiceRoom extends BaseProtocol {

    private boolean inside_voice_room;

    public boolean isInsideVoiceRoom() {
        return inside_voice_room;
    }

    private int id;
    private int inviter_id;
    private String content;

    public int getId() {
        return id;
    }

    public int getInviter_id() {
        return inviter_id;
    }

    public String getContent() {
        return content;
    }
}
