/*
 * Base for chat list adapters that holds one optional Callback; subclasses report audio playback
 * starting or stopping to it.
 */
package com.sylevik.groupchat.chat;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天消息列表的基类：列表里的语音开始或停止播放时告诉回调
 */
public abstract class BaseChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Callback {
        void onChanged(boolean changed);
    }

    protected Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
