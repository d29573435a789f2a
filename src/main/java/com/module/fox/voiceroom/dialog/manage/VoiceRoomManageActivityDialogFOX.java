/*
 * Room management page built on TitleOnlyActivity; its constructor supplies only the page's title
 * string resource.
 */
package com.module.fox.voiceroom.dialog.manage;

import com.app.core.R;

import k.i.w.i.m.assemble.activity.TitleOnlyActivity;

/**
 * 房间管理
 */
public class VoiceRoomManageActivityDialogFOX extends TitleOnlyActivity {

    public VoiceRoomManageActivityDialogFOX() {
        super(R.string.title_voice_room_manage);
    }
}
