/*
 * Exposes the anchor's fight_status, where 1 means the PK entry is open.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 直播间里的主播状态：fight_status 1 为开着 PK 入口
 */
public class LiveUser extends BaseProtocol {
    private int fight_status;

    public int getFight_status() {
        return fight_status;
    }
}
