/*
 * Screen that only passes the nickname title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 昵称
 */
public class HYNickNameActivity extends TitleOnlyActivity {

    public HYNickNameActivity() {
        super(R.string.title_nickname);
    }
}
