package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 直播已结束
 */
public class KiwiFinishSeeLiveActivity extends TitleOnlyActivity {

    public KiwiFinishSeeLiveActivity() {
        super(R.string.title_finish_see_live);
    }
}
