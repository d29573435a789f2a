/*
 * Screen that only passes the cover video title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 封面视频
 */
public class KiwiCoverVideoActivity extends TitleOnlyActivity {

    public KiwiCoverVideoActivity() {
        super(R.string.title_cover_video);
    }
}
