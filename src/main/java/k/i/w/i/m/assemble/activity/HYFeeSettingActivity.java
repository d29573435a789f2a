/*
 * Screen that only passes the fee settings title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 收费设置
 */
public class HYFeeSettingActivity extends TitleOnlyActivity {

    public HYFeeSettingActivity() {
        super(R.string.title_fee_setting);
    }
}
