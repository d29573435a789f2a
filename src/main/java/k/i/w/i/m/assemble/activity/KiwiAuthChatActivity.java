/*
 * Screen that only passes the chat title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 聊天
 */
public class KiwiAuthChatActivity extends TitleOnlyActivity {

    public KiwiAuthChatActivity() {
        super(R.string.title_chat);
    }
}
