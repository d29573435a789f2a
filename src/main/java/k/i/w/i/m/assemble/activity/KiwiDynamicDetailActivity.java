/*
 * Screen that only passes the post details title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 动态详情
 */
public class KiwiDynamicDetailActivity extends TitleOnlyActivity {

    public KiwiDynamicDetailActivity() {
        super(R.string.title_dynamic_detail);
    }
}
