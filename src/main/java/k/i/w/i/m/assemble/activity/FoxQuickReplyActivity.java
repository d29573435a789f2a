package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 快捷回复
 */
public class FoxQuickReplyActivity extends TitleOnlyActivity {

    public FoxQuickReplyActivity() {
        super(R.string.title_quick_reply);
    }
}
