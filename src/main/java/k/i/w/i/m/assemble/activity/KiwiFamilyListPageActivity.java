package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 家族列表
 */
public class KiwiFamilyListPageActivity extends TitleOnlyActivity {

    public KiwiFamilyListPageActivity() {
        super(R.string.title_family_list);
    }
}
