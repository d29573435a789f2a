/*
 * A title-only page shown when a voice room has ended, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 语音房已结束
 */
public class KiwiVoiceRoomFinishActivity extends TitleOnlyActivity {

    public KiwiVoiceRoomFinishActivity() {
        super(R.string.title_voice_room_finish);
    }
}
