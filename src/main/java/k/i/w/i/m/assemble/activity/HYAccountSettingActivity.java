/*
 * Screen that only passes the account settings title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 账号设置
 */
public class HYAccountSettingActivity extends TitleOnlyActivity {

    public HYAccountSettingActivity() {
        super(R.string.title_account_setting);
    }
}
