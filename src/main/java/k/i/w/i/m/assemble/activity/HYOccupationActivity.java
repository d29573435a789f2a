/*
 * Screen that only passes the occupation title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 职业
 */
public class HYOccupationActivity extends TitleOnlyActivity {

    public HYOccupationActivity() {
        super(R.string.title_occupation);
    }
}
