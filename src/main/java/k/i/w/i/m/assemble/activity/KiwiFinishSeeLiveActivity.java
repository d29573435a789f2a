/*
 * End-of-broadcast page for a viewer: it inflates its layout, starts the FinishSeeLiveWidgetKiwi
 * found there with this activity and returns it as the page's widget.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import k.i.w.i.m.live.seelive.finish.FinishSeeLiveWidgetKiwi;

import k.i.w.i.m.assemble.R;

/**
 * 直播结束（观众）：页面内容是 FinishSeeLiveWidgetKiwi，参数是直播间 id
 */
public class KiwiFinishSeeLiveActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Set before super, so R.id.widget exists by the time onCreateWidget looks it up.
        setContentView(R.layout.activity_kiwi_finish_see_live);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        FinishSeeLiveWidgetKiwi widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
