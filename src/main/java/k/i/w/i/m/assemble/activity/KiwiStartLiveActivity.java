package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 开播
 */
public class KiwiStartLiveActivity extends TitleOnlyActivity {

    public KiwiStartLiveActivity() {
        super(R.string.title_start_live);
    }
}
