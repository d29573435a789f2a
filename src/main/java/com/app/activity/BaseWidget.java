package com.app.activity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.widget.CoreWidget;

/**
 * 页面内容基类（见 CoreWidget）
 */
public abstract class BaseWidget extends CoreWidget {

    public BaseWidget(Context context) {
        super(context);
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 直播间（E）用到的页面内容能力

    /**
     * 所在的页面（start 时设好）
     */
    public CoreActivity mActivity;

    @Override
    public void start(CoreActivity activity) {
        mActivity = activity;
        super.start(activity);
    }

    /**
     * 页面参数的字符串形式；没有参数时为 null
     */
    public String getParamStr() {
        Object param = getActivity().getParam();
        return param == null ? null : String.valueOf(param);
    }

    /**
     * 打开页面时带的参数：对象或字符串
     */
    public Object getParam() {
        return getActivity().getParam();
    }

    public void setText(TextView view, CharSequence text) {
        view.setText(text);
    }

    public void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public void setVisibility(int id, boolean visible) {
        setVisibility(findViewById(id), visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(View view, boolean visible) {
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public void setViewOnClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 页面收到新的 Intent（再次打开）时由页面转来
     */
    public void onNewIntent(Intent intent) {
    }
}
