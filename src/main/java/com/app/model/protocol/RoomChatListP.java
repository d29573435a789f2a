/*
 * Response holding a room's recent chat lines, null unless filled.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.RoomChat;

import java.util.List;

/**
 * 直播间最近的聊天记录
 */
public class RoomChatListP extends BaseProtocol {
    private List<RoomChat> chats;

    public List<RoomChat> getChats() {
        return chats;
    }
}
