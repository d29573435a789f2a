/*
 * Room ranking page built on TitleOnlyActivity; its constructor supplies only the title string
 * resource.
 */
package com.module.fox.voiceroom.dialog.rank;

import com.app.core.R;

import k.i.w.i.m.assemble.activity.TitleOnlyActivity;

/**
 * 房间排行
 */
public class VoiceRoomRankActivityDialogFOX extends TitleOnlyActivity {

    public VoiceRoomRankActivityDialogFOX() {
        super(R.string.title_voice_room_rank);
    }
}
