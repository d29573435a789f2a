/*
 * Base for camera screens: before content is created it turns ads off and keeps the screen on
 * while the window is shown.
 */
package k.i.w.i.m.livingcamera;

import android.os.Bundle;
import android.view.WindowManager;

import com.app.activity.BaseActivity;

/**
 * 拍摄页的基类：不显示广告，拍摄时屏幕常亮
 */
public class LivingCameraBaseActivityKiwi extends BaseActivity {

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
