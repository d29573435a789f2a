package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 家族申请
 */
public class KiwiFamilyApplyActivity extends TitleOnlyActivity {

    public KiwiFamilyApplyActivity() {
        super(R.string.title_family_apply);
    }
}
