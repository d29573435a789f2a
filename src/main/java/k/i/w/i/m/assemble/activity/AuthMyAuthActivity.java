/*
 * Screen that only passes the my-certification title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 我的认证
 */
public class AuthMyAuthActivity extends TitleOnlyActivity {

    public AuthMyAuthActivity() {
        super(R.string.title_my_auth);
    }
}
