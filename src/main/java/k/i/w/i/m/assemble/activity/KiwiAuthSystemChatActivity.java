package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 系统消息
 */
public class KiwiAuthSystemChatActivity extends TitleOnlyActivity {

    public KiwiAuthSystemChatActivity() {
        super(R.string.title_system_chat);
    }
}
