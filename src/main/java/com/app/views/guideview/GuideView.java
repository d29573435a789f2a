package com.app.views.guideview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 盖在页面上的引导：说明布局放在目标控件下方，点任意处关闭
 */
public class GuideView extends FrameLayout {

    public interface OnDismissListener {
        void dismiss();
    }

    private OnDismissListener onDismissListener;

    public GuideView(Context context) {
        super(context);
        setOnClickListener(v -> dismiss());
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (onDismissListener != null) {
                onDismissListener.dismiss();
            }
        }
    }

    /**
     * 把说明布局 tip 放到 target 下方，使 tip 里的 point 视图正对 target 的中线
     */
    void place(View target, View tip, View point) {
        int[] targetAt = new int[2];
        int[] selfAt = new int[2];
        target.getLocationInWindow(targetAt);
        getLocationInWindow(selfAt);
        int pointCenter = point == null ? 0 : point.getLeft() + point.getWidth() / 2;
        tip.setX(targetAt[0] - selfAt[0] + target.getWidth() / 2f - pointCenter);
        tip.setY(targetAt[1] - selfAt[1] + target.getHeight());
    }
}
