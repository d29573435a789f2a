package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 语音房；inside_voice_room 表示当前用户是否在房间里
 */
public class VoiceRoom extends BaseProtocol {

    private boolean inside_voice_room;

    public boolean isInsideVoiceRoom() {
        return inside_voice_room;
    }
}
