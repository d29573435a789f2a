/*
 * A full-window overlay that holds one inflated tip. showOn adds it to the activity's content view
 * and then shifts the tip so its anchor sits just under the target. Any click on the overlay
 * dismisses it. dismiss removes it and notifies the listener, while hide removes it without
 * notifying.
 */
package com.app.views.guideview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 新功能指引的遮罩：提示布局的锚点对齐高亮的视图，点一下关闭
 */
public class GuideView extends FrameLayout {

    public interface OnDismissListener {
        void dismiss();
    }

    private OnDismissListener dismissListener;

    public GuideView(Context context) {
        super(context);
        setOnClickListener(v -> dismiss());
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 放上提示布局，锚点对齐高亮视图的位置
     */
    void showOn(Activity activity, View target, int layoutId, int anchorId) {
        View tip = LayoutInflater.from(activity).inflate(layoutId, this, false);
        addView(tip);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View anchor = tip.findViewById(anchorId);
        if (target != null && anchor != null) {
            // The position is read in a posted task so that the overlay and the tip have been laid
            // out first. Example: a target at (100, 400) with height 50 and an anchor at (20, 30)
            // shift the tip by (80, 420), which puts the anchor just below the target.
            post(() -> {
                int[] to = new int[2];
                int[] from = new int[2];
                target.getLocationInWindow(to);
                anchor.getLocationInWindow(from);
                tip.setTranslationX(to[0] - from[0]);
                tip.setTranslationY(to[1] - from[1] + target.getHeight());
            });
        }
    }

    /**
     * 关闭指引，告诉监听
     */
    public void dismiss() {
        // The method only acts while the overlay is attached, so a second call does not notify the
        // listener again.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (dismissListener != null) {
                dismissListener.dismiss();
            }
        }
    }

    /**
     * 收起指引，不告诉监听
     */
    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
