/*
 * A title-only feedback page whose back button closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 意见反馈
 */
public class KiwiFeedBackActivity extends TitleOnlyActivity {

    public KiwiFeedBackActivity() {
        super(R.string.title_feedback);
    }
}
