/*
 * Bar showing a pinned chat message: the sender's avatar, nickname and content, hidden again after
 * SHOW_TIME, which is 10000 ms. showMessage fills the bar and starts a full 10 s. pause and resume
 * split that time so that paused time is not counted. Avatar taps go to Callback with the current
 * chat, and the "@TA" button calls the params listener with action "at". release stops the timer
 * and drops the callback.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.Chat;
import com.bravatro.kiwi.R;
import com.braletia.chatinput.EmoticonTextView;

import image.ImageLoader;

/**
 * 置顶消息条：发消息人的头像和消息，显示 10 秒；点头像看他，点"@TA" 回他
 */
public class TopMessageView extends LinearLayout {

    public static final long SHOW_TIME = 10000;

    public interface MessageClickListener {
        void onTopAction(String action, Chat chat);
    }

    public interface Callback {
        void onAvatarClick(View view, Chat chat);
    }

    /**
     * 置顶消息所在的场景（group_chat）和群 id
     */
    public static class TopViewParams {

        public final String scene;
        public final int id;
        public final MessageClickListener listener;

        public TopViewParams(String scene, int id, MessageClickListener listener) {
            this.scene = scene;
            this.id = id;
            this.listener = listener;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = () -> setVisibility(GONE);
    /**
     * Avatars fall back to the default avatar image.
     */
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    private TopViewParams params;
    private Callback callback;
    private Chat chat;
    /**
     * Milliseconds left before the bar hides; shownAt records when the current countdown last
     * started.
     */
    private long remaining;
    private long shownAt;

    public TopMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_top_message, this, true);
        findViewById(R.id.iv_top_avatar).setOnClickListener(v -> {
            if (callback != null && chat != null) {
                callback.onAvatarClick(v, chat);
            }
        });
        findViewById(R.id.tv_top_at).setOnClickListener(v -> {
            // chat is passed as it stands, which is null if no message has been shown yet.
            if (params != null && params.listener != null) {
                params.listener.onTopAction("at", chat);
            }
        });
        setVisibility(GONE);
    }

    public void setTopViewParams(TopViewParams params) {
        this.params = params;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void showMessage(Chat chat, boolean animate) {
        this.chat = chat;
        // With no sender, the avatar and name keep whatever the previous message set.
        if (chat.getSender() != null) {
            imageLoader.loadImage(chat.getSender().getAvatar_url(), (ImageView) findViewById(R.id.iv_top_avatar));
            ((TextView) findViewById(R.id.tv_top_name)).setText(chat.getSender().getNickname());
        }
        ((EmoticonTextView) findViewById(R.id.tv_top_content)).setContent(chat.getContent());
        setVisibility(VISIBLE);
        // Each new message gets the full 10 s, dropping whatever was left of the old one.
        remaining = SHOW_TIME;
        resume();
    }

    public void pause() {
        // The countdown only runs while the bar is visible; once it is hidden, pause leaves
        // remaining alone.
        if (getVisibility() == VISIBLE) {
            handler.removeCallbacks(hide);
            // For example, pausing 4000 ms into a 10000 ms countdown leaves 6000 ms; the result is
            // clamped at 0 if the bar outlived its time.
            remaining = Math.max(0, remaining - (System.currentTimeMillis() - shownAt));
        }
    }

    public void resume() {
        if (getVisibility() == VISIBLE) {
            // Restarting the clock here is what lets the next pause subtract only the time since
            // this resume.
            shownAt = System.currentTimeMillis();
            // The earlier post is removed, so two hide timers never run at once.
            handler.removeCallbacks(hide);
            handler.postDelayed(hide, remaining);
        }
    }

    public void release() {
        // params is kept; only the callback and the pending hide are dropped.
        handler.removeCallbacks(hide);
        callback = null;
    }
}
