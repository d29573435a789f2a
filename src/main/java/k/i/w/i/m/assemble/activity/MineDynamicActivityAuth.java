/*
 * A title-only page for the current user's own posts, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 我的动态
 */
public class MineDynamicActivityAuth extends TitleOnlyActivity {

    public MineDynamicActivityAuth() {
        super(R.string.title_mine_dynamic);
    }
}
