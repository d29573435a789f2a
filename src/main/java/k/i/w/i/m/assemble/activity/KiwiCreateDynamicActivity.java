/*
 * Screen that only passes the create-post title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 发布动态
 */
public class KiwiCreateDynamicActivity extends TitleOnlyActivity {

    public KiwiCreateDynamicActivity() {
        super(R.string.title_create_dynamic);
    }
}
