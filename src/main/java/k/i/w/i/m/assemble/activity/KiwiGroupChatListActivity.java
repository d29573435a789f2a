/*
 * A title-only group chat list page, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 群聊列表
 */
public class KiwiGroupChatListActivity extends TitleOnlyActivity {

    public KiwiGroupChatListActivity() {
        super(R.string.title_group_chat_list);
    }
}
