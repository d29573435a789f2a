/*
 * Screen that only passes the video call title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 视频通话
 */
public class FOXP2pVideoActivity extends TitleOnlyActivity {

    public FOXP2pVideoActivity() {
        super(R.string.title_p2p_video);
    }
}
