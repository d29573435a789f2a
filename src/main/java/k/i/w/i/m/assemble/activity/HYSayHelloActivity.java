/*
 * Screen that only passes the say-hello title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 打招呼
 */
public class HYSayHelloActivity extends TitleOnlyActivity {

    public HYSayHelloActivity() {
        super(R.string.title_say_hello);
    }
}
