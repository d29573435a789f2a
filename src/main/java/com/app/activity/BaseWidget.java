package com.app.activity;

import android.content.Context;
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

    /**
     * 页面参数的字符串形式；没有参数时为 null
     */
    public String getParamStr() {
        Object param = getActivity().getParam();
        return param == null ? null : String.valueOf(param);
    }

    public void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public void setViewOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void setText(View view, CharSequence text) {
        ((TextView) view).setText(text);
    }
}
