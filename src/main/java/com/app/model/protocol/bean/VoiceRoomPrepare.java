/*
 * Carries the id produced when a voice room is prepared; the id can be set but has no getter.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 创建语音房前的准备结果
 */
public class VoiceRoomPrepare extends BaseProtocol {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
