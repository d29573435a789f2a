/*
 * Screen that only passes the settings title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 设置
 */
public class HYMySettingActivity extends TitleOnlyActivity {

    public HYMySettingActivity() {
        super(R.string.title_my_setting);
    }
}
