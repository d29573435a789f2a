/*
 * Screen that also passes only the settings title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 设置
 */
public class HYMySettingActivityAuth extends TitleOnlyActivity {

    public HYMySettingActivityAuth() {
        super(R.string.title_my_setting);
    }
}
