package com.torviren.livemessage.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.torviren.livemessage.R;
import com.torviren.livemessage.adapter.RoomChatAdapter;

import java.text.MessageFormat;
import java.util.List;

public class RoomChatView extends FrameLayout implements View.OnClickListener, ChatRecyclerView.ChatViewListener {


    public ChatRecyclerView chatRecyclerView;
    public TextView newMessageCountView;
    public long unreadCount = 0;

    public Room room;  // 当前的房间

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                postSystemNotice();
            }
        }
    };

    public RoomChatView(@NonNull Context context) {
        this(context, null);
    }

    public RoomChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoomChatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_chat, this, true);
        chatRecyclerView = findViewById(R.id.rlv_chat);
        newMessageCountView = findViewById(R.id.tv_chat_new_message_count);
        chatRecyclerView.setOnChatViewListener(this);
        newMessageCountView.setOnClickListener(this);
    }

    public final void updateUnreadText() {
        if (unreadCount > 99) {
            newMessageCountView.setText(MessageFormat.format("{0}+未读新消息", 99));
        } else {
            newMessageCountView.setText(MessageFormat.format("{0}条未读新消息", unreadCount));
        }
    }

    public void setRoom(Room room) {
        this.room = room;

        // 取消待发送的系统消息
        if (handler != null) {
            handler.removeMessages(1);
        }
        // 重置未读消息
        resetUnreadCount();

        // 发送系统消息
        postSystemNotice();
    }

    /**
     * 插入一条系统消息并设置下一次系统消息的定时器
     */
    public final void postSystemNotice() {
        if (room == null || room.getSystem_notice() == null
                || TextUtils.isEmpty(room.getSystem_notice().getContent())) {
            return;
        }

        RoomChat systemMsg = new RoomChat();
        systemMsg.generateSystemMessage(room.getSystem_notice().getContent());
        // 显示系统消息
        showChat(systemMsg);

        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, room.getSystem_notice().getInterval_time() * 1000);
        }
    }

    @Override
    public void onBottomChanged(boolean bottom) {
        setNewMsgBarVisible(bottom);
        if (bottom && unreadCount > 0) {
            updateUnreadText();
        }
    }

    @Override
    public void onTouchChanged(boolean touching) {

    }

    /**
     * 显示消息
     */
    public void showChat(RoomChat chat) {
        if (chat != null && chatRecyclerView != null) {
            chatRecyclerView.addMessage(chat);
        }
    }

    public void addChat(RoomChat chat) {
        if (chatRecyclerView != null) {
            chatRecyclerView.addItem(chat);
        }
    }

    public void addChatList(List<RoomChat> list) {
        if (list != null && chatRecyclerView != null) {
            chatRecyclerView.addMessages(list);
        }
    }

    /**
     * 累加未读消息数
     */
    @Override
    public void onNewMessages(int count) {
        unreadCount += count;
    }

    public void setNewMsgBarVisible(boolean visibility) {
        if (visibility) {
            if (newMessageCountView.getVisibility() == View.GONE) {
                newMessageCountView.setVisibility(View.VISIBLE);
            }
        } else {
            if (newMessageCountView.getVisibility() == View.VISIBLE) {
                newMessageCountView.setVisibility(View.GONE);
            }
            unreadCount = 0;
            unusedHook();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_chat_new_message_count) {
            setNewMsgBarVisible(false);
            chatRecyclerView.reset();
        }
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (chatRecyclerView != null) {
            chatRecyclerView.setRoomChatViewItemCallback(null);
        }
        removeAllViews();
        handler = null;
    }

    public void resetUnreadCount() {
        if (chatRecyclerView != null) {
            unreadCount = 0;
            onBottomChanged(false);
            chatRecyclerView.clearAll();
        }
    }

    public void setRoomChatViewCallback(RoomChatAdapter.ItemCallback callback) {
        if (chatRecyclerView != null) {
            chatRecyclerView.setRoomChatViewItemCallback(callback);
        }
    }

    public final void unusedHook() {
    }

    public void destroy() {
        if (chatRecyclerView != null) {
            chatRecyclerView.release();
        }
        chatRecyclerView = null;
        newMessageCountView = null;
    }

    /**
     * 清掉未读：收起“未读新消息”条，放出缓存的消息并滚到最新一条
     */
    public void clearMessages() {
        unreadCount = 0;
        setNewMsgBarVisible(false);
        if (chatRecyclerView != null) {
            chatRecyclerView.reset();
        }
    }
}
