/*
 * End-of-broadcast page for the host: it inflates its layout, starts the FinishLiveWidgetKiwi
 * found there with this activity and returns it as the page's widget.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import k.i.w.i.m.live.live.finish.FinishLiveWidgetKiwi;

import k.i.w.i.m.assemble.R;

/**
 * 直播结束（主播）：页面内容是 FinishLiveWidgetKiwi，参数是直播间 id
 */
public class KiwiFinishLiveActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Set before super, so R.id.widget exists by the time onCreateWidget looks it up.
        setContentView(R.layout.activity_kiwi_finish_live);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        FinishLiveWidgetKiwi widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
