/*
 * Response holding one page of group chat messages as Chat objects.
 */
package com.app.model.protocol;

public class GroupChatMessageListP extends BaseProtocol {

    /**
     * 一页群消息，早的在前
     */
    private java.util.List<com.app.model.protocol.bean.Chat> chats;

    public java.util.List<com.app.model.protocol.bean.Chat> getChats() {
        return chats;
    }
}
