/*
 * Screen that only passes the create-family title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 创建家族
 */
public class KiwiCreateFamilyActivity extends TitleOnlyActivity {

    public KiwiCreateFamilyActivity() {
        super(R.string.title_create_family);
    }
}
