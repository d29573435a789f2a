/*
 * A title-only page for the family blacklist, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 家族黑名单
 */
public class KiwiFamilyBlackActivity extends TitleOnlyActivity {

    public KiwiFamilyBlackActivity() {
        super(R.string.title_family_black);
    }
}
