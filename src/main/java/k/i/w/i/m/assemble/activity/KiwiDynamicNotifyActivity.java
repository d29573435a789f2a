/*
 * Screen that only passes the post notifications title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 动态通知
 */
public class KiwiDynamicNotifyActivity extends TitleOnlyActivity {

    public KiwiDynamicNotifyActivity() {
        super(R.string.title_dynamic_notify);
    }
}
