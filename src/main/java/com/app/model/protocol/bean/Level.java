package com.app.model.protocol.bean;

/**
 * 等级（财富、直播、魅力等级）
 */
public class Level {

    private int level;
    private String describe;

    public int getLevel() {
        return level;
    }

    /**
     * 等级的说明文字（直播间顶部显示）
     */
    public String getDescribe() {
        return describe;
    }
}
