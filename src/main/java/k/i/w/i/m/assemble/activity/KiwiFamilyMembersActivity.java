/*
 * A title-only page for family members, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 家族成员
 */
public class KiwiFamilyMembersActivity extends TitleOnlyActivity {

    public KiwiFamilyMembersActivity() {
        super(R.string.title_family_members);
    }
}
