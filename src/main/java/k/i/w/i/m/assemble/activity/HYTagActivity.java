/*
 * Screen that only passes the tag title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 标签
 */
public class HYTagActivity extends TitleOnlyActivity {

    public HYTagActivity() {
        super(R.string.title_tag);
    }
}
