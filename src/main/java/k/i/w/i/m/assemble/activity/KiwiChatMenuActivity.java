package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 聊天设置
 */
public class KiwiChatMenuActivity extends TitleOnlyActivity {

    public KiwiChatMenuActivity() {
        super(R.string.title_chat_menu);
    }
}
