/*
 * Chat screen that records the chat partner's user id in ChatListDM while it is open, and sets the
 * id back to 0 when it is destroyed.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.form.UserForm;

import k.i.w.i.m.assemble.R;

/**
 * 聊天：打开期间记下聊天对象，新消息提醒据此跳过当前对象的消息
 */
public class KiwiChatActivity extends TitleOnlyActivity {

    public KiwiChatActivity() {
        super(R.string.title_chat);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Only a UserForm parameter sets the id; any other parameter leaves the earlier value in
        // place.
        if (getParam() instanceof UserForm) {
            ChatListDM.setCurrentChatUserId(((UserForm) getParam()).userid);
        }
    }

    @Override
    protected void onDestroy() {
        // 0 is written on destroy even when no id was set at creation.
        ChatListDM.setCurrentChatUserId(0);
        super.onDestroy();
    }
}
