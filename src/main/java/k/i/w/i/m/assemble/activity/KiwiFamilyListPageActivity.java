/*
 * Hosts the family list page: it inflates a layout whose widget view brings its own title bar,
 * then starts that widget with this activity and returns it as the page's CoreWidget.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.widget.CoreWidget;

import k.i.w.i.m.assemble.R;

/**
 * 家族列表：我的家族、活动、推荐家族（FamilyListPageWidgetFOX，自带标题栏）
 */
public class KiwiFamilyListPageActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before calling super, so the view tree already holds R.id.widget when
        // onCreateWidget looks it up.
        setContentView(R.layout.activity_kiwi_family_list_page);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CoreWidget widget = (BaseWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
