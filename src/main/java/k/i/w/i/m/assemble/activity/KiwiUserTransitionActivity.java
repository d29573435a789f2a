/*
 * A title-only transition page, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 跳转中
 */
public class KiwiUserTransitionActivity extends TitleOnlyActivity {

    public KiwiUserTransitionActivity() {
        super(R.string.title_user_transition);
    }
}
