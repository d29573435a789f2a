/*
 * Screen that only passes the privacy settings title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 隐私设置
 */
public class HYPrivacySettingActivity extends TitleOnlyActivity {

    public HYPrivacySettingActivity() {
        super(R.string.title_privacy_setting);
    }
}
