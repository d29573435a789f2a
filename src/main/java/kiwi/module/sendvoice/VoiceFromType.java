/*
 * Source keys "group" and "quick_reply"; RecordButtonHY looks up its result listener by the key
 * that getValue returns.
 */
package kiwi.module.sendvoice;

import k.i.w.i.m.sendvoice.AudioFromType;

/**
 * 录音的来源页面
 */
public enum VoiceFromType implements AudioFromType {
    GROUP("group"),
    QUICK_REPLY("quick_reply");

    private final String value;

    VoiceFromType(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
