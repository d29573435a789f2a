/*
 * Goddess settings page: the widget in the layout does the work, while this activity only starts
 * it and adds a title and a back button that finishes the page.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.widget.CoreWidget;

import click.NormalClickListener;

import k.i.w.i.m.assemble.R;

/**
 * 女神设置（GoddessSettingWidget）
 */
public class KiwiGoddessSettingActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_goddess_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // Cast to BaseWidget and held as CoreWidget, so the view at R.id.widget must be a
        // BaseWidget subclass or the cast throws ClassCastException.
        CoreWidget widget = (BaseWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Title and back button are applied after the base setup has run.
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.title_goddess_setting);
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
