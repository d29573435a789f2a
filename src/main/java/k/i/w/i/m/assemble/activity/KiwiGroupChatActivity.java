/*
 * Group chat page whose content is the GroupChatWidget in activity_group_chat; the activity only
 * inflates that layout and starts the widget with itself.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.sylevik.groupchat.chat.GroupChatWidget;

import k.i.w.i.m.assemble.R;

/**
 * 群聊：路由把群放在临时数据的 groupChat 下
 */
public class KiwiGroupChatActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_chat);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The type is inferred from the variable, so a view of another class at R.id.widget would
        // throw ClassCastException.
        GroupChatWidget groupChatWidget = findViewById(R.id.widget);
        groupChatWidget.start(this);
        return groupChatWidget;
    }
}
