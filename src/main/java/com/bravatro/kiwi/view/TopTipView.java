/*
 * Top banner for a new-message notification, attached to the activity's content view. init
 * inflates the chosen layout, which must hold the title and content text views. showNotify fills
 * them, slides the banner down over 300 ms from a quarter of the screen height above, and
 * schedules hide after 3000 ms. A tap hides the banner and opens a chat with the sender; isShowing
 * reports whether it is attached.
 */
package com.bravatro.kiwi.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Notify;
import com.bravatro.kiwi.R;

import app.api.ServiceLocator;
import image.ImageLoader;

/**
 * 页面顶部的新消息提示：显示头像、标题和内容，几秒后自动收起，点击打开和发送人的聊天
 */
public class TopTipView extends FrameLayout {

    private static final long SHOW_TIME = 3000;
    private static final long SLIDE_TIME = 300;

    private final Activity activity;
    /**
     * One instance is held so that hide can cancel exactly the pending post.
     */
    private final Runnable hideRunnable = this::hide;

    public TopTipView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void init(int layoutId, Activity activity) {
        // Clearing first lets init be called again with another layout without stacking views.
        removeAllViews();
        LayoutInflater.from(activity).inflate(layoutId, this, true);
    }

    public void showNotify(final Notify notify) {
        ((TextView) findViewById(R.id.tv_tip_title)).setText(notify.getTitle());
        ((TextView) findViewById(R.id.tv_tip_content)).setText(notify.getContent());
        ImageView avatar = findViewById(R.id.iv_tip_avatar);
        // The avatar view is optional in the layout; the title and content views are required.
        if (avatar != null) {
            new ImageLoader(R.mipmap.icon_avatar_placeholder).loadImage(notify.getAvatar_url(), avatar);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                ServiceLocator.locateHost().openChat(new UserForm(notify.getSender_id(), notify.getTitle(), notify.getAvatar_url()));
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Adding a view that already has a parent throws, so isShowing tells whether the banner is
        // still attached.
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // For example, on a 2000 px tall screen the banner starts 500 px above its place.
        setTranslationY(-getResources().getDisplayMetrics().heightPixels / 4f);
        animate().translationY(0).setDuration(SLIDE_TIME);
        postDelayed(hideRunnable, SHOW_TIME);
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    private void hide() {
        // The timer is cancelled first, so a tap before 3 s leaves no stale hide; removal is
        // skipped when the banner is already detached.
        removeCallbacks(hideRunnable);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
