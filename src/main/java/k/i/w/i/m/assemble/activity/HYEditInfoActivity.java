/*
 * Screen that only passes the edit-profile title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 编辑资料
 */
public class HYEditInfoActivity extends TitleOnlyActivity {

    public HYEditInfoActivity() {
        super(R.string.title_edit_info);
    }
}
