package com.app.model.protocol.bean;

/**
 * 等级（财富、直播、魅力等级）
 */
public class Level {

    private int level;

    public int getLevel() {
        return level;
    }
}
