/*
 * System message and support chat page: it inflates activity_system_chat and starts the
 * KiwiSystemChatWidgetAuth found there with this activity.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import k.i.w.i.m.assemble.R;
import k.i.w.i.m.chat.au.KiwiSystemChatWidgetAuth;

/**
 * 系统消息、客服：路由带来的参数是对方用户 id
 */
public class KiwiSystemChatActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_chat);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The type is inferred from the variable, so a view of another class at R.id.widget would
        // throw ClassCastException.
        KiwiSystemChatWidgetAuth chatWidget = findViewById(R.id.widget);
        chatWidget.start(this);
        return chatWidget;
    }
}
