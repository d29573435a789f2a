/*
 * A title-only real-name verification page, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 实名认证
 */
public class KiwiRealNameAuthenticationActivity extends TitleOnlyActivity {

    public KiwiRealNameAuthenticationActivity() {
        super(R.string.title_real_name_auth);
    }
}
