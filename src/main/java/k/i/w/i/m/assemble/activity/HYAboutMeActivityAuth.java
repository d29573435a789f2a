/*
 * Screen that also passes only the about-us title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 关于我们
 */
public class HYAboutMeActivityAuth extends TitleOnlyActivity {

    public HYAboutMeActivityAuth() {
        super(R.string.title_about_us);
    }
}
