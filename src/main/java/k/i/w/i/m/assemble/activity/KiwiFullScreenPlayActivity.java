/*
 * A title-only full-screen play page, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 全屏播放
 */
public class KiwiFullScreenPlayActivity extends TitleOnlyActivity {

    public KiwiFullScreenPlayActivity() {
        super(R.string.title_full_screen_play);
    }
}
