/*
 * My-certification screen: the layout is set before the base onCreateContent, and the
 * HYMyAuthWidget in it is started. onAfterCreate sets a fixed title string and a back icon that
 * finishes the activity.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.sylevik.myauth.HYMyAuthWidget;

import click.NormalClickListener;

import k.i.w.i.m.assemble.R;

/**
 * 我的认证
 */
public class KiwiMyAuthActivity extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("我的认证");
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_auth);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The cast throws ClassCastException if the layout's widget is not an HYMyAuthWidget.
        CoreWidget widget = (HYMyAuthWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
