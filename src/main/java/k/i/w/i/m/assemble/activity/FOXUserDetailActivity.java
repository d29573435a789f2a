/*
 * Hosts the user detail widget. The layout is set before base content setup, so onCreateWidget can
 * find the widget, start it and keep it. The kept widget is then used for key handling.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.meltaro.fox.userdetail.userdetail.FOXUserDetailWidget;

import k.i.w.i.m.assemble.R;

/**
 * 用户详情：页面参数是 UserForm（看谁的资料、从哪里来）
 */
public class FOXUserDetailActivity extends BaseActivity {

    public FOXUserDetailWidget userDetailWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fox_user_detail);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        (userDetailWidget = (FOXUserDetailWidget) findViewById(R.id.widget)).start(this);
        return userDetailWidget;
    }

    /**
     * 返回键先交给资料页内容（它带上结果关闭页面）
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The widget sees every key first; the base activity handles the key only when the widget
        // returns false.
        return userDetailWidget.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
