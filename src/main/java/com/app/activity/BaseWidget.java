/*
 * Base page-content view on CoreWidget that keeps its host CoreActivity, routes pull-to-refresh to
 * an onRefresh(RefreshEvent) hook, and offers view helpers. start stores the host, runs the
 * CoreWidget start, then registers this widget as its own refresh listener. Window visibility
 * changes map to onWidgetVisible and onWidgetHidden, and page parameters are read through the
 * host's getParam.
 */
package com.app.activity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.widget.CoreWidget;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import image.ImageLoader;
import refresh.RefreshEvent;

/**
 * 页面内容基类（见 CoreWidget）；也是自己的下拉刷新监听，下拉时调用 onRefresh(RefreshEvent)
 */
public abstract class BaseWidget extends CoreWidget implements OnRefreshListener {

    /**
     * 所在的页面（start 时设好）
     */
    public CoreActivity mActivity;

    /**
     * 子类在 onCreateContent 里找到的下拉刷新控件
     */
    public SmartRefreshLayout smartRefreshLayout;

    public BaseWidget(Context context) {
        super(context);
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void start(CoreActivity activity) {
        // Stored before super.start so that work started inside it can already reach the host.
        mActivity = activity;
        super.start(activity);
        // The listener is set only after super.start returns, so smartRefreshLayout must be
        // assigned by then for pull-down to work.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull goes from this library callback to the refreshlayout.RefreshEvent overload and
        // then, cast, to onRefresh(RefreshEvent), the one subclasses override.
        onRefresh(new refreshlayout.RefreshEvent());
    }

    public void onRefresh(RefreshEvent event) {
    }

    /**
     * 同一个下拉事件的另一个名字，交给 onRefresh(RefreshEvent)
     */
    public void onRefresh(refreshlayout.RefreshEvent event) {
        onRefresh((RefreshEvent) event);
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public void setText(int id, CharSequence text) {
        setText(findViewById(id), text);
    }

    /**
     * The view for id must be an ImageView, otherwise the cast throws; setImageResource(View, int)
     * and setText(View, CharSequence) have the same rule for ImageView and TextView.
     */
    public void setImageResource(int id, int resId) {
        ((ImageView) findViewById(id)).setImageResource(resId);
    }

    /**
     * 页面参数的字符串形式；没有参数时为 null
     */
    public String getParamStr() {
        Object param = getActivity().getParam();
        // String.valueOf uses the object's toString, e.g. an Integer 5 becomes "5".
        return param == null ? null : String.valueOf(param);
    }

    public void setViewOnClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setText(View view, CharSequence text) {
        ((TextView) view).setText(text);
    }

    private ImageLoader cacheableLoader;

    /**
     * 打开页面时带的参数：对象或字符串
     */
    public Object getParam() {
        // Delegates to the host's getParam, so an object handed over at launch is returned as the
        // object itself.
        return getActivity().getParam();
    }

    public void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setVisibility(int id, boolean visible) {
        setVisibility(findViewById(id), visible ? View.VISIBLE : View.GONE);
    }

    public void setImageResource(View view, int resId) {
        ((ImageView) view).setImageResource(resId);
    }

    /**
     * 在 id 的 ImageView 里显示网络图片（用内存缓存）；defaultResId 大于 0 时加载中显示它
     */
    public void displayImageWithCacheable(int id, String url, int defaultResId) {
        // Created on first use and reused for every later image on this widget.
        if (cacheableLoader == null) {
            cacheableLoader = new ImageLoader();
        }
        cacheableLoader.loadImageCallback(url, findViewById(id), defaultResId, null);
    }

    /**
     * 所在窗口可见、不可见时调用
     */
    public void onWidgetVisible() {
    }

    public void onWidgetHidden() {
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any value other than VISIBLE, that is INVISIBLE or GONE, counts as hidden; both hooks
        // can fire many times as the window is shown and covered.
        if (visibility == View.VISIBLE) {
            onWidgetVisible();
        } else {
            onWidgetHidden();
        }
    }

    public void setVisibility(View view, boolean visible) {
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 页面收到新的 Intent（再次打开）时由页面转来
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * 页面关闭、内容释放后
     */
    public void onReleased() {
    }
}
