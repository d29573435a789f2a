/*
 * Declares the callbacks GroupChatPresenter uses to update the group chat screen: list changes,
 * banners, tips, dialogs and mention insertion. Chats passed to onChatsLoaded have not been added
 * to the presenter's message list, so this is where pushed and sent chats enter what the screen
 * shows.
 */
package groupchat;

import android.view.View;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;

import java.util.List;

import mvp.BaseView;

/**
 * 群聊页给 GroupChatPresenter 的界面
 */
public interface GroupChatView extends BaseView {

    void insertMention(User user);

    void onAdapterRefresh();

    void onAtOwnCleared();

    void onChatSent(Chat chat);

    void onChatsLoaded(List<Chat> chats);

    /**
     * The presenter passes (false, true) after loading the latest page, and (true, false) after
     * removing a failed message for resending.
     */
    void onDataChanged(boolean retainPosition, boolean update);

    /**
     * Called with true after a history page has been put in front of the list.
     */
    void onDataRefreshed(boolean fromHistory);

    void onFastReplyMessage(ChatMsgDM message);

    void onItemChanged(int position);

    void onItemClick(int position, View view);

    void onItemRangeInserted(int start, int count);

    void onMemberGroupEvent(MemberGroup memberGroup);

    void onReleased();

    void onTopMessageSent(Chat chat);

    void onUserClicked(User user);

    void showAtOwnTip();

    void showGiftPanel(int userId, String nickname, String avatarUrl);

    void showNewMessageTip();

    void showRedPacket(RedPacket packet, int position);

    void showTopMessage(Chat chat);

    void showTvNews(Televisions televisions);

    void showUserDialog(User user);
}
