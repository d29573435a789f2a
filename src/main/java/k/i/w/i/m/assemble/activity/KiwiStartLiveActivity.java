/*
 * Host broadcast page: it starts the LiveWidgetKiwi from its layout and forwards key presses and
 * new intents to it. An intent delivered to this running page therefore reaches the live widget.
 */
package k.i.w.i.m.assemble.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import k.i.w.i.m.assemble.R;
import k.i.w.i.m.live.live.LiveWidgetKiwi;

/**
 * 开播：主播的直播间（打开时带着 Room）
 */
public class KiwiStartLiveActivity extends BaseActivity {

    /**
     * Kept in a field because onKeyDown and onNewIntent both forward to it.
     */
    public LiveWidgetKiwi liveWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_start_live);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        (liveWidget = (LiveWidgetKiwi) findViewById(R.id.widget)).start(this);
        return liveWidget;
    }

    /**
     * 返回键交给直播间（先确认再关播）
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The widget sees the key first; only when it returns false does the default Activity
        // handling run.
        return liveWidget.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        liveWidget.onNewIntent(intent);
    }
}
