package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 群聊
 */
public class KiwiGroupChatActivity extends TitleOnlyActivity {

    public KiwiGroupChatActivity() {
        super(R.string.title_group_chat);
    }
}
