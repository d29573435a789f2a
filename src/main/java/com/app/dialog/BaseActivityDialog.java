/*
 * Activity shown as a dialog: onCreateContent inflates layoutId() and then calls setupWindow,
 * where subclasses use setFullWidth and setGravity to size and place the window.
 */
package com.app.dialog;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.app.activity.CoreActivity;

/**
 * 以弹窗样式显示的页面：内容是 layoutId()，窗口的宽度和位置在 setupWindow 里设
 */
public abstract class BaseActivityDialog extends CoreActivity {

    public abstract int layoutId();

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(layoutId());
        // setupWindow runs after the content is set, so window changes made there apply to the
        // final layout.
        setupWindow();
    }

    public void setupWindow() {
    }

    public void setFullWidth(boolean fullWidth) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The attributes are written back, because changing the returned attributes alone does not
        // apply them to the window.
        getWindow().setAttributes(attributes);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }
}
