package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 语音房
 */
public class KiwiVoiceRoomActivity extends TitleOnlyActivity {

    public KiwiVoiceRoomActivity() {
        super(R.string.title_voice_room);
    }
}
