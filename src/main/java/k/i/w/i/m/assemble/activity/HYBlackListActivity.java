/*
 * Screen that only passes the block list title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 黑名单
 */
public class HYBlackListActivity extends TitleOnlyActivity {

    public HYBlackListActivity() {
        super(R.string.title_black_list);
    }
}
