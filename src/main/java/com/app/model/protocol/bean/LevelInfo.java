package com.app.model.protocol.bean;

/**
 * 等级（财富、直播等级）：level 级别，describe 说明文字
 */
public class LevelInfo {
    private int level;
    private String describe;

    public int getLevel() {
        return level;
    }

    public String getDescribe() {
        return describe;
    }
}
