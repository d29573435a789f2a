package com.app.model.protocol.bean;

/**
 * 等级：等级数和显示的文字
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
