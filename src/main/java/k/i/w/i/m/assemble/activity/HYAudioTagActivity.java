/*
 * Screen that only passes the voice tag title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 语音标签
 */
public class HYAudioTagActivity extends TitleOnlyActivity {

    public HYAudioTagActivity() {
        super(R.string.title_audio_tag);
    }
}
