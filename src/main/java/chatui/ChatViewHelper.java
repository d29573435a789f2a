/*
 * Empty static bodies for ChatView events, each taking the view it stands in for; calling one
 * changes nothing, so a page can send events it ignores here.
 */
package chatui;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.LoveTree;
import com.app.model.protocol.bean.RedPacketProgress;

/**
 * ChatView 各方法的默认做法：什么也不做（聊天页只覆写关心的事件）
 */
public final class ChatViewHelper {

    /**
     * Only some ChatView methods have a default here; the rest, such as onMessagesInserted, must
     * be implemented by the page.
     */
    public static void onNewMessage(ChatView view, ChatMsgDM message) {
    }

    public static void onScrollTo(ChatView view, int position) {
    }

    public static void onMessageUpdated(ChatView view, ChatMsgDM message) {
    }

    public static void onMatchResult(ChatView view, boolean isMatchSuccess) {
    }

    public static void onChatUpdated(ChatView view) {
    }

    public static void onTips(ChatView view, String tips) {
    }

    public static void onSwitchChanged(ChatView view, boolean on) {
    }

    public static void onJoinResult(ChatView view, boolean isJoin) {
    }

    public static void onLoveTree(ChatView view, LoveTree loveTree) {
    }

    public static void onRedPacketProgress(ChatView view, RedPacketProgress redPacketProgress) {
    }

    public static void getQuickRepliesSuccess(ChatView view) {
    }
}
