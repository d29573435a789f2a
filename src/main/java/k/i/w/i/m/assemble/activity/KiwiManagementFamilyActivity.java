/*
 * Family management screen: the layout's widget is started as a plain BaseWidget, and
 * onAfterCreate sets a className, a fixed title and a back icon that closes the screen.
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
 * 管理家族
 */
public class KiwiManagementFamilyActivity extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Assigned before the base call, so the value is already set while the base onAfterCreate
        // runs.
        className ="ManagementFamilyActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle("管理家族");
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_management_family);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // Only BaseWidget is required; the concrete widget comes from the layout.
        CoreWidget widget = (BaseWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }


}
