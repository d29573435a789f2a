/*
 * Defines the callbacks a presenter uses to push live-room changes onto the anchor's screen. These
 * cover room info and status, chat and danmaku, gifts, ranks, PK state, air drops, wishes and
 * level upgrades. Each method receives a protocol bean or a list and leaves the rendering to the
 * implementation. The interface holds no state and fixes no call order. Because it extends
 * BaseView, the same implementation also handles toasts, progress and requestDataFinish.
 */
package livewidget;

import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.LevelUpgradeInfo;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.LiveUser;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.WishBanner;

import java.util.List;

import mvp.BaseView;

/**
 * 主播直播间页面：presenter 把房间、聊天、礼物、PK、空投、心愿的变化交给它
 */
public interface LiveWidgetView extends BaseView {
    /**
     * This is separate from leaveRoom below, and nothing here links the two, so the caller decides
     * which one to send.
     */
    void onRoomClosed();

    void onReconnect();

    /** 弹幕 */
    void appendChats(List<RoomChat> chats);

    void showRoomInfo(Room room);

    /** 房间被要求整改（系统消息） */
    void showSystemChat(RoomChat chat);

    void hideSystemChat(RoomChat chat);

    void showNotice(RoomChat chat);

    /** 房间状态：2 已关闭、4 整改中 */
    void updateRoomStatus(Room room);

    void showRank(RoomRank rank);

    /**
     * Takes no argument, so the implementation decides what state to reset.
     */
    void clearRoom();

    /** 别人在房间里送的礼物 */
    void showGiftAnimation(Gift gift);

    /**
     * Both showRoomInfo and updateRoom receive a whole Room; the implementation chooses which
     * fields each one uses.
     */
    void updateRoom(Room room);

    void showBanners(List<Banner> banners);

    void showChat(RoomChat chat);

    /** 自己送出的礼物 */
    void showGift(Gift gift);

    void showUserCard(LiveUser liveUser);

    void showWishBanners(List<WishBanner> wishBanners);

    /** 贵族、座驾进场 */
    void showRoomDetail(Room room);

    void showChatHistory(List<RoomChat> chats);

    void showInviteAgain(LiveFight fight);

    /** PK 比分变了 */
    void updatePkScores();

    /** PK 贡献榜变了 */
    void updatePkRanks(LiveFight fight);

    /** 对方主播的直播状态变了 */
    void updateFight(LiveFight fight);

    /** 直播间已关闭：离开 */
    void leaveRoom();

    /**
     * Takes a bare int, and the meaning of each value is set by the caller.
     */
    void setPkState(int state);

    void showDanmaku(BarrageMessage message);

    void showLevelUpgrade(LevelUpgradeInfo info);

    void showAgoraDialog(AgoraDialog agoraDialog);

    /**
     * Takes no argument, so the tip's content must come from state the implementation already
     * holds.
     */
    void showWishTip();

    void showAirDrop(AirDrop airDrop);

    void showAirDropActivities(AirDropActivities activities);
}
