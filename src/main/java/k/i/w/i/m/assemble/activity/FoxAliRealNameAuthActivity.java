/*
 * Screen that only passes the real-name verification title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 实名认证
 */
public class FoxAliRealNameAuthActivity extends TitleOnlyActivity {

    public FoxAliRealNameAuthActivity() {
        super(R.string.title_real_name_auth);
    }
}
