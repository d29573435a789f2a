/*
 * Screen that only passes the gift wall title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 礼物墙
 */
public class FOXGiftWallActivity extends TitleOnlyActivity {

    public FOXGiftWallActivity() {
        super(R.string.title_gift_wall);
    }
}
