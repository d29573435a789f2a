/*
 * Declares the callbacks a live room screen implements on top of BaseView, each receiving the
 * model object to show or nothing at all. Several methods share an argument type, such as four
 * taking a Room, four taking a single RoomChat and three taking a LiveFight, so an implementation
 * tells the events apart by method, not by argument.
 */
package room.listener;

import com.app.model.protocol.BarrageMessage;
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

public interface RoomListener extends BaseView {

    void showRoomInfo(Room room);

    void updateRoom(Room room);

    /**
     * Takes no argument, so an implementation must draw the scores from state it already holds.
     */
    void updatePkScores();

    void showChat(RoomChat chat);

    void showChatHistory(List<RoomChat> chats);

    void showGift(Gift gift);

    void setOnlineCount(int count);

    void showRoomDetail(Room room);

    void updateRoomStatus(Room room);

    void showWishTip();

    /**
     * Carries no data, so any reloading after a reconnect is left to the implementation.
     */
    void onReconnect();

    void appendChats(List<RoomChat> chats);

    void showFight(LiveFight fight);

    void updateFight(LiveFight fight);

    void updatePkRanks(LiveFight fight);

    void showBanners(List<Banner> banners);

    void showWishBanners(List<WishBanner> wishBanners);

    void showSystemChat(RoomChat chat);

    void showAirDrop(AirDrop airDrop);

    void showNotice(RoomChat chat);

    void showAirDropActivities(AirDropActivities activities);

    void onRoomClosed();

    void showBarrage(BarrageMessage barrage);

    void showGreeting(RoomChat chat);

    void showUserCard(LiveUser liveUser);

    void clearRoom();

    void leaveRoom();

    void showRank(RoomRank user);

    void showGiftAnimation(Gift gift);

    void showLevelUpgrade(LevelUpgradeInfo info);

}
