/*
 * Collects one feature guide's settings and turns them into a GuideView. The settings are a target
 * view or an id looked up at show time, the tip layout info, dimming and a dismiss listener. build
 * creates the overlay and applies dimming and the listener. show builds it first if needed, then
 * places it over the activity.
 */
package com.app.views.guideview;

import android.app.Activity;
import android.view.View;

import guide.GuideLayoutInfo;

/**
 * 建一个新功能指引：高亮哪个视图、提示布局、形状（是否压暗背景）、关闭时的回调
 */
public class GuideBuilder {

    private final Activity activity;
    private View target;
    private int targetId;
    private GuideLayoutInfo layoutInfo;
    /**
     * Dimming is on by default. setShape and setHighlightMode both overwrite it, so the later of
     * the two calls wins.
     */
    private boolean dim = true;
    private GuideView.OnDismissListener dismissListener;
    private GuideView guideView;

    public GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public GuideBuilder addHighlight(int targetId, GuideLayoutInfo layoutInfo) {
        this.targetId = targetId;
        this.layoutInfo = layoutInfo;
        return this;
    }

    public GuideBuilder addComponent(View target, GuideLayoutInfo layoutInfo) {
        this.target = target;
        this.layoutInfo = layoutInfo;
        return this;
    }

    public GuideBuilder setShape(GuideShape shape) {
        dim = shape != GuideShape.NOLIGHT;
        return this;
    }

    public GuideBuilder setHighlightMode(GuideHighlight highlightMode) {
        dim = highlightMode != GuideHighlight.NOLIGHT;
        return this;
    }

    public GuideBuilder setOnDismissListener(GuideView.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public GuideView build() {
        guideView = new GuideView(activity);
        guideView.setBackgroundColor(dim ? 0x99000000 : 0);
        guideView.setOnDismissListener(dismissListener);
        return guideView;
    }

    public void show() {
        // An overlay that was already built is reused, so dimming or a listener set after build is
        // not applied here.
        if (guideView == null) {
            build();
        }
        // A target view given directly takes precedence over targetId. layoutInfo must have been
        // set by addHighlight or addComponent before show.
        guideView.showOn(activity, target != null ? target : activity.findViewById(targetId), layoutInfo.layoutId, layoutInfo.anchorId);
    }
}
