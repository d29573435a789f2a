/*
 * Shows a VIP's nickname followed by "来了" and hides itself SHOW_TIME milliseconds later; release
 * cancels any pending hide and hides at once.
 */
package com.torviren.livemessage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.Room;

/**
 * 贵宾上线提示：“某某 来了”，停 3 秒后隐藏
 */
public class VipOnlineNoticeView extends AppCompatTextView {

    public static final long SHOW_TIME = 3000;

    private final Runnable hide = () -> setVisibility(View.GONE);

    public VipOnlineNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindRoom(Room room) {
        if (room == null) {
            return;
        }
        setText(room.getNickname() + " 来了");
        setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the timer: a second arrival at 2 s keeps the
        // notice up until 5 s instead of hiding it at 3 s.
        removeCallbacks(hide);
        postDelayed(hide, SHOW_TIME);
    }

    public void release() {
        removeCallbacks(hide);
        setVisibility(View.GONE);
    }
}
