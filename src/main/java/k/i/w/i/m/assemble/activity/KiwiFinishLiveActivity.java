package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 直播结束
 */
public class KiwiFinishLiveActivity extends TitleOnlyActivity {

    public KiwiFinishLiveActivity() {
        super(R.string.title_finish_live);
    }
}
