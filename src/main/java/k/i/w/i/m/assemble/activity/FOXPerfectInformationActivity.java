/*
 * Screen that only passes the complete-your-profile title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 完善资料
 */
public class FOXPerfectInformationActivity extends TitleOnlyActivity {

    public FOXPerfectInformationActivity() {
        super(R.string.title_perfect_information);
    }
}
