/*
 * Living certification screen: ads are turned off before creation, the layout is set before the
 * base onCreateContent, and the LivingCertifWidgetKiwi in it is started. onAfterCreate sets the
 * title from a string resource and a back icon.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import click.NormalClickListener;

import k.i.w.i.m.assemble.R;
import k.i.w.i.m.livingcertif.LivingCertifWidgetKiwi;

/**
 * 活体认证
 */
public class KiwiLivingCertifActivity extends BaseActivity {

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_living_certif);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The cast throws ClassCastException if the layout's widget is another type.
        CoreWidget widget = (LivingCertifWidgetKiwi) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.living_certif);
        // The back icon only finishes the activity and returns no result.
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
