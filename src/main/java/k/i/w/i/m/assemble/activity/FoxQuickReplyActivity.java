/*
 * Hosts the quick reply widget. The layout is set before base setup, so onCreateWidget can find
 * and start the widget. The title and back icon are added after creation.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import k.i.w.i.m.assemble.R;
import k.i.w.i.m.quickreply.QuickReplyWidgetKiwi;

/**
 * 快捷回复：管理语音快捷回复；参数为 open_dialog 时一进来就开始录
 */
public class FoxQuickReplyActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_quick_reply);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        QuickReplyWidgetKiwi quickReplyWidget = findViewById(R.id.widget);
        quickReplyWidget.start(this);
        return quickReplyWidget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.title_quick_reply);
        // The back icon only finishes the activity.
        setLeftPic(R.mipmap.icon_back_black, v -> finish());
    }
}
