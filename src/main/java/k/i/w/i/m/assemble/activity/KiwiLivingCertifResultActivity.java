/*
 * Living certification result screen: ads are off, the layout is set before the base
 * onCreateContent, and the LivecertifResultWidgetKiwi in it is started and kept. Unlike the
 * certification screen, the back icon hands control to the widget instead of closing the activity
 * directly.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import click.NormalClickListener;

import k.i.w.i.m.assemble.R;
import k.i.w.i.m.livecertifresult.LivecertifResultWidgetKiwi;

/**
 * 活体认证结果页面
 */
public class KiwiLivingCertifResultActivity extends BaseActivity {

    public LivecertifResultWidgetKiwi resultWidget;

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_living_result);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        (resultWidget = (LivecertifResultWidgetKiwi) findViewById(R.id.widget)).start(this);
        return resultWidget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.living_certif);
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                // The null check covers a tap before onCreateWidget has assigned the widget; in
                // that case the tap does nothing.
                if(null != resultWidget) {
                    resultWidget.handleBack();
                }
            }
        });
    }
    /**
     * Show and hide go to the base class, but cancelProgress is empty, so cancel requests have no
     * effect here.
     */
    @Override
    public void showProgress(String hintText, boolean cancelbale, boolean cancel) {
        super.showProgress(hintText, cancelbale, cancel);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void cancelProgress() {

    }
}
