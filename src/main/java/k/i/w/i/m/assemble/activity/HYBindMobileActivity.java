/*
 * Hosts the phone-binding widget. The layout is set before base setup, so onCreateWidget can find
 * and start MobileBindWidget. The title and back icon are set once creation is done.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import app.mobile.bind.MobileBindWidget;
import click.NormalClickListener;

import k.i.w.i.m.assemble.R;

/**
 * 绑定手机
 */
public class HYBindMobileActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_mobile);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        MobileBindWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.title_bind_mobile);
        // The back action lives in NormalClickListener's onNormalClick, and it only finishes the
        // activity.
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
