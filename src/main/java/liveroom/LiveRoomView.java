/*
 * Declares the screen operations for a live room: room details and status, chat and barrage,
 * gifts, banners, PK (LiveFight) state, recommendation and activity popups, and error, empty and
 * loading states. Implementers receive protocol beans such as Room, RoomChat and LiveFight and
 * decide how to render them. It extends BaseView, so the common view calls declared there apply as
 * well.
 */
package liveroom;

import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.RecommendHot;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.WishBanner;

import java.util.List;

import base.BaseView;

/**
 * 直播间
 */
public interface LiveRoomView extends BaseView {
    //显示房间等级
    void showRoomRankList(RoomRank roomRank);

    /**
     * Like the share and menu calls below, takes the whole Room bean rather than a single setting.
     */
    void showRoomMute(Room room);

    //直播间分享
    void showRoomShare(Room room);

    //直播间菜单
    void showRoomMenu(Room room);

    void close();

    //设置是否关注显示
    void setFollowed(boolean followed);

    //设置麦位
    void setSeatCount(int count);

    //空视图
    void showEmptyView();

    //隐藏空视图
    void hideEmptyView();

    //房间头部信息
    void showRoomHeader(Room room);

    //房主信息
    void showRoomOwner(Room room);

    //房间背景图
    void showRoomCover(Room room);

    //房间轮播
    void showBanners(List<Banner> banners);

    //刷新房间列表
    void refreshRoomList();

    //房间页签
    void setTabIndex(int index);

    /**
     * The animation and the panel are separate calls for the same Gift bean; only the panel has a
     * matching hide call, and it takes no argument.
     */
    void showGiftAnimation(Gift gift);

    void showGiftPanel(Gift gift);

    void hideGiftPanel();

    //活动弹窗
    void showAirDropActivities(AirDropActivities airDropActivities);

    //空降
    void showAirDrop(AirDrop airDrop);

    //本场推荐
    void showRecommendHot(RecommendHot recommendHot);

    //隐藏本场推荐
    void hideRecommendHot(RecommendHot recommendHot);

    /**
     * Show and hide both receive the AgoraDialog bean, as in the recommend-hot pair above.
     */
    void showAgoraDialog(AgoraDialog agoraDialog);

    void hideAgoraDialog(AgoraDialog agoraDialog);

    //弹幕
    void showBarrage(BarrageMessage barrageMessage);

    //聊天信息
    void showChatMessage(RoomChat roomChat);

    /**
     * Single chat entries arrive here and in showChatMessage, showGiftChat, showSystemChat and
     * showPinnedChat, all typed RoomChat. The method called, not the argument type, sets how an
     * entry is shown.
     */
    void addRoomChat(RoomChat roomChat);

    /**
     * This and appendChatList take the same list type; only the names separate them.
     */
    void addChatList(List<RoomChat> chatList);

    void showRoomDetail(Room room);

    void refreshRoom(Room room);

    void showGiftChat(RoomChat roomChat);

    void showSystemChat(RoomChat roomChat);

    void showPinnedChat(RoomChat roomChat);

    //显示心愿banners
    void showWishBanners(List<WishBanner> wishBanners);

    //关注
    void showFollowButton();

    //更新房间状态
    void updateRoomStatus(Room room);

    //房间已关闭
    void onRoomClosed();

    void setMicEnabled(boolean enabled);

    //主播推荐
    void showRecommendAnchor(String nickname, String inviteMessage, Room room);

    //显示PK
    void showLiveFight(LiveFight liveFight);

    //更新PK
    void updateLiveFight(LiveFight liveFight);

    //关闭加载框
    void hideRoomLoading();

    //PK结果弹窗
    void showFightResult(LiveFight liveFight);

    //隐藏PK状态
    void hideLiveFight(LiveFight liveFight);

    void showFightInvite(LiveFight liveFight);

    /**
     * Takes no detail, unlike showError below, which carries an error type and a message.
     */
    void showNetworkError();

    /**
     * 关闭对话框
     */
     void dismissDialog();

    /**
     * 显示错误信息
     * @param errorType
     * @param message
     */
    void showError(int errorType, String message);

    void appendChatList(List<RoomChat> chatList);

    void clearChat();
}
