/*
 * Screen that only passes the anchor rating title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 主播评价
 */
public class KiwiAnchorEvaluateActivity extends TitleOnlyActivity {

    public KiwiAnchorEvaluateActivity() {
        super(R.string.title_anchor_evaluate);
    }
}
