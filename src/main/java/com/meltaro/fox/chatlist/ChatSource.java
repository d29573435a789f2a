/*
 * Holds Kind, which tells ChatListFragmentFox where it is placed and so whether to close its host
 * after opening a chat.
 */
package com.meltaro.fox.chatlist;

/**
 * 会话列表放在哪里
 */
public class ChatSource {

    public enum Kind {
        /** 弹窗里的会话列表：打开会话时关掉弹窗 */
        DIALOG
    }
}
