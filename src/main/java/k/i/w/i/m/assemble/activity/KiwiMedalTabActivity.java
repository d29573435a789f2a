/*
 * Medal display screen built on HYAboutMeBaseActivity: the layout is set before the base
 * onCreateContent, and its widget is started as a BaseWidget.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseWidget;
import com.app.widget.CoreWidget;
import com.sylevik.aboutme.HYAboutMeBaseActivity;

import k.i.w.i.m.assemble.R;

/**
 * 勋章展示
 */
public class KiwiMedalTabActivity extends HYAboutMeBaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_medal);
        super.onCreateContent(savedInstanceState);

    }


    @Override
    public CoreWidget onCreateWidget() {
        CoreWidget widget = (BaseWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }


}
