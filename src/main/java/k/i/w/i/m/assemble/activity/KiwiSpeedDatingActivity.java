/*
 * A title-only speed dating page, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 速配
 */
public class KiwiSpeedDatingActivity extends TitleOnlyActivity {

    public KiwiSpeedDatingActivity() {
        super(R.string.title_speed_dating);
    }
}
