/*
 * Shows a "<nickname> 来了" line when a member arrives and hides it after SHOW_TIME, which is 3000
 * ms.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.protocol.bean.MemberGroup;

/**
 * 进场提示："某某 来了"，显示 3 秒后收起
 */
public class MemberComingView extends TextView {

    public static final long SHOW_TIME = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = () -> setVisibility(GONE);

    public MemberComingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(MemberGroup memberGroup) {
        // A member without user data shows just " 来了" with no name.
        String name = memberGroup.getUser() != null ? memberGroup.getUser().getNickname() : "";
        setText(name + " 来了");
        setVisibility(VISIBLE);
        // Removing the pending hide restarts the 3 s window, so back-to-back arrivals keep the
        // line up until 3 s after the last one.
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, SHOW_TIME);
    }

    /**
     * Cancels the timer and hides at once; release does the same.
     */
    public void pause() {
        handler.removeCallbacks(hide);
        setVisibility(GONE);
    }

    public void release() {
        pause();
    }
}
