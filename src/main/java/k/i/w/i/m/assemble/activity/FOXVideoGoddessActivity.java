/*
 * Screen that only passes the video goddess title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 视频女神
 */
public class FOXVideoGoddessActivity extends TitleOnlyActivity {

    public FOXVideoGoddessActivity() {
        super(R.string.title_video_goddess);
    }
}
