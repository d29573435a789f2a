/*
 * A title-only page for family details, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 家族详情
 */
public class KiwiFamilyDetailActivity extends TitleOnlyActivity {

    public KiwiFamilyDetailActivity() {
        super(R.string.title_family_detail);
    }
}
