/*
 * Screen that only passes the general settings title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 通用设置
 */
public class HYGeneralSettingActivity extends TitleOnlyActivity {

    public HYGeneralSettingActivity() {
        super(R.string.title_general_setting);
    }
}
