/*
 * A title-only page for the family joining conditions, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 入族条件
 */
public class KiwiFamilyJoinConditionActivity extends TitleOnlyActivity {

    public KiwiFamilyJoinConditionActivity() {
        super(R.string.title_family_join_condition);
    }
}
