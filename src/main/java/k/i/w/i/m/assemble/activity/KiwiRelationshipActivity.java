package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 亲密关系
 */
public class KiwiRelationshipActivity extends TitleOnlyActivity {

    public KiwiRelationshipActivity() {
        super(R.string.title_relationship);
    }
}
