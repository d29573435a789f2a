package com.app.views.guideview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import guide.GuideLayoutInfo;

/**
 * 建一个指向某个控件的引导，show 后盖在页面上
 */
public class GuideBuilder {

    private final Activity activity;
    private View target;
    private GuideLayoutInfo layoutInfo;
    private GuideHighlight highlightMode;
    private GuideView.OnDismissListener onDismissListener;
    private GuideView guideView;

    public GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public GuideBuilder addComponent(View target, GuideLayoutInfo layoutInfo) {
        this.target = target;
        this.layoutInfo = layoutInfo;
        return this;
    }

    public GuideBuilder setHighlightMode(GuideHighlight highlightMode) {
        this.highlightMode = highlightMode;
        return this;
    }

    public GuideBuilder setOnDismissListener(GuideView.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public GuideView create() {
        guideView = new GuideView(activity);
        guideView.setBackgroundColor(highlightMode == GuideHighlight.NOLIGHT ? 0 : 0x99000000);
        guideView.setOnDismissListener(onDismissListener);
        View tip = LayoutInflater.from(activity).inflate(layoutInfo.layoutId, guideView, false);
        guideView.addView(tip);
        guideView.post(() -> guideView.place(target, tip, tip.findViewById(layoutInfo.pointViewId)));
        return guideView;
    }

    public void show() {
        if (guideView == null) {
            create();
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(guideView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
