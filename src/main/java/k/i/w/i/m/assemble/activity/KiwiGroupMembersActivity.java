/*
 * A title-only group members page, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 群成员
 */
public class KiwiGroupMembersActivity extends TitleOnlyActivity {

    public KiwiGroupMembersActivity() {
        super(R.string.title_group_members);
    }
}
