package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 聊天
 */
public class KiwiChatActivity extends TitleOnlyActivity {

    public KiwiChatActivity() {
        super(R.string.title_chat);
    }
}
