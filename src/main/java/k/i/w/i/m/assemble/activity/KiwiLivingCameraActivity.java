/*
 * Camera screen for living capture: the layout is set before the base onCreateContent, and
 * onCreateWidget starts the LivingCameraWidgetKiwi found in it. Implementing CancelAdapt opts this
 * activity out of AndroidAutoSize screen adaptation.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.widget.CoreWidget;

import k.i.w.i.m.assemble.R;
import k.i.w.i.m.livingcamera.LivingCameraBaseActivityKiwi;
import k.i.w.i.m.livingcamera.LivingCameraWidgetKiwi;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 开启相机并进行对应动作
 */
public class KiwiLivingCameraActivity extends LivingCameraBaseActivityKiwi implements CancelAdapt {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_living_camera);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The cast throws ClassCastException if the view with this id is not a
        // LivingCameraWidgetKiwi.
        CoreWidget widget = (LivingCameraWidgetKiwi) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    /**
     * All three progress methods have empty bodies, so progress requests show, hide or cancel
     * nothing on this screen.
     */
    @Override
    public void showProgress(String hintText, boolean cancelbale, boolean cancel) {
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void cancelProgress() {

    }
}
