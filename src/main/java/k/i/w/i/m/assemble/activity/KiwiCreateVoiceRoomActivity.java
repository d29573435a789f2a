/*
 * Screen that only passes the create-voice-room title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 创建语音房
 */
public class KiwiCreateVoiceRoomActivity extends TitleOnlyActivity {

    public KiwiCreateVoiceRoomActivity() {
        super(R.string.title_create_voice_room);
    }
}
