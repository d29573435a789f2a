/*
 * Screen that only passes the monologue title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 内心独白
 */
public class HYMonologueActivity extends TitleOnlyActivity {

    public HYMonologueActivity() {
        super(R.string.title_monologue);
    }
}
