/*
 * Screen that only passes the my-posts title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 我的动态
 */
public class FoxMineDynamicActivity extends TitleOnlyActivity {

    public FoxMineDynamicActivity() {
        super(R.string.title_mine_dynamic);
    }
}
