/*
 * Screen contract for the one-to-one chat. ChatPresenter reports list changes, scroll requests and
 * loaded data to it, and ChatAdapter reports bubble taps with the row view and adapter position.
 * Positions index the presenter's current message list and hold only until that list next changes.
 */
package chatui;

import android.view.View;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.LoveTree;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.RedPacketProgress;
import com.app.model.protocol.bean.User;

import java.util.List;

import mvp.BaseView;

/**
 * 聊天页给 ChatPresenter 的界面
 */
public interface ChatView extends BaseView {

    void onScrollToBottom();

    void onInputReset();

    void onChatEnded();

    void onTextSent();

    void onViewReset();

    void onNewMessage(ChatMsgDM message);

    void onMessageChanged(int position);

    void onScrollTo(int position);

    void onMessageUpdated(ChatMsgDM msg);

    void onMessageClick(View view, int position);

    /**
     * position is the first inserted index and count the number of rows: (0, page size) for older
     * pages, (size - 1, 1) for a new message.
     */
    void onMessagesInserted(int position, int count);

    void onAudioLoadFailed(int position);

    void onAudioLoaded(int position);

    /**
     * ChatPresenter passes (scrollToBottom, true) after a full reload and (true, false) after each
     * new message.
     */
    void requestScrollToBottom(boolean animate, boolean force);

    void onChatUser(User user);

    void onRedPacket(RedPacket redPacket, int id);

    void onItemRemoved(int position);

    void onMatchResult(boolean isMatchSuccess);

    void onChatUpdated();

    void onChatLoaded(Chat chat);

    void onBanners(List<Banner> list);

    void onTips(String tips);

    void onSwitchChanged(boolean on);

    void onJoinResult(boolean isJoin);

    void onAbilities(AbilitiesP abilitiesP, boolean shouldShow);

    void onUserInfo(User user);

    void onLoveTree(LoveTree loveTree);

    void onRedPacketProgress(RedPacketProgress redPacketProgress);

    void onOtherUser(User user);

    void getQuickRepliesSuccess();

    void onInterAction(InterAction interAction);
}
