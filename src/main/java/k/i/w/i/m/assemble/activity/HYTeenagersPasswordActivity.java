/*
 * Screen that only passes the teenager mode password title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 青少年模式密码
 */
public class HYTeenagersPasswordActivity extends TitleOnlyActivity {

    public HYTeenagersPasswordActivity() {
        super(R.string.title_teenagers_password);
    }
}
