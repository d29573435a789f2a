/*
 * A title-only user guard page, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 用户守护
 */
public class KiwiUserGuardActivity extends TitleOnlyActivity {

    public KiwiUserGuardActivity() {
        super(R.string.title_user_guard);
    }
}
