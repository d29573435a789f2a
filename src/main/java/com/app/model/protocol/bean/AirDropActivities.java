/*
 * Room air drop state: the level and its icon, plus whether this level is still unexploded.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 房间的空投活动：当前等级（1–3）和它的图标，这一级是否还没引爆
 */
public class AirDropActivities extends BaseProtocol {
    /**
     * Starts at level 1 and not exploded, so an object built without these fields reads as an
     * untouched first level.
     */
    private int level = 1;
    private String level_icon_url;
    private boolean not_boomed = true;

    public int getLevel() {
        return level;
    }

    public String getLevel_icon_url() {
        return level_icon_url;
    }

    public boolean isNot_boomed() {
        return not_boomed;
    }
}
