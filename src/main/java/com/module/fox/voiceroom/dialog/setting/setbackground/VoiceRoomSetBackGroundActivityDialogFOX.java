/*
 * Background setting page built on TitleOnlyActivity; its constructor supplies only the title
 * string resource.
 */
package com.module.fox.voiceroom.dialog.setting.setbackground;

import com.app.core.R;

import k.i.w.i.m.assemble.activity.TitleOnlyActivity;

/**
 * 设置背景
 */
public class VoiceRoomSetBackGroundActivityDialogFOX extends TitleOnlyActivity {

    public VoiceRoomSetBackGroundActivityDialogFOX() {
        super(R.string.title_voice_room_background);
    }
}
