package com.app.model.protocol.bean;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class Chat extends BaseProtocol {

    /**
     * 私聊接口的结果：聊天对象、一页消息（早的在前）、刚发出的消息
     */
    private User user;
    private List<ChatMsgDM> messages;
    private ChatMsgDM message;

    /**
     * 对这个聊天开了免打扰
     */
    private boolean mute;

    public boolean isMute() {
        return mute;
    }

    public User getUser() {
        return user;
    }

    public List<ChatMsgDM> getMessages() {
        return messages;
    }

    public ChatMsgDM getMessage() {
        return message;
    }
}
