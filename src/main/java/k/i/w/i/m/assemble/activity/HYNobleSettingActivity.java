/*
 * Screen that only passes the noble settings title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 贵族设置
 */
public class HYNobleSettingActivity extends TitleOnlyActivity {

    public HYNobleSettingActivity() {
        super(R.string.title_noble_setting);
    }
}
