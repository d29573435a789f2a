package app.room.callback;

import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InviteShare;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoom;

import java.util.List;

import base.BaseView;

/**
 *    desc   ：房间界面回调
 */
public interface RoomEventListener extends BaseView {

    //刷新数据
    void onDataRefreshed();

    //显示message信息
    void showMessage(String msg);

    //更新用户信息
    void onUserUpdated(User user);

    //接受到轮播信息
    void onNoticeReceived(String msg);

    //更新banner数据
    void onBannersLoaded(List<Banner> bannerList);

    //收到红包
    void onRedPacketReceived(RedPacket redPacket);

    //列表中添加一条聊天信息
    void onChatMessageReceived(RoomChat roomChat);

    //获取所有聊天信息列表
    void onChatHistoryLoaded(List<RoomChat> chatLists);

    //进入房间信息展示
    void onRoomJoined(VoiceRoom voiceRoom);

    //更新空投列表
    void onAirDropActivitiesLoaded(AirDropActivities airDropActivities);

    //接受礼物信息
    void onGiftReceived(Gift gift);

    //进入家族房
    void onFamilyRoomEntered(FamilyVoiceRoomP familyVoiceRoomP);

    //麦克风状态改变
    void onMicStateChanged(boolean isOpened);

    //agora dialog
    void onFamilyRoomDialog(FamilyVoiceRoomP familyVoiceRoomP,
                            AgoraDialog agoraDialog);

    //显示错误信息
    void onErrorMessage(String msg);

    //room信息更新
    void onRoomUpdated(VoiceRoom voiceRoom);

    //收到弹幕信息
    void onBarrageReceived(BarrageMessage barrageMessage);

    //收到空投信息
    void onAirDropReceived(AirDrop airDrop);

    //更新房间排行榜数据
    void onRoomRankLoaded(RoomRank roomRank);

    //更新邀请分享数据
    void onInviteShared(InviteShare inviteShare);

    //更新成员分组数据
    void onMemberGroupLoaded(MemberGroup memberGroup);

    //显示房间信息
    void onFamilyRoomUpdated(FamilyVoiceRoomP familyVoiceRoomP);

    //重连
    void onRetry();

    //更新family信息
    void onFamilyLoaded(Family family);

    //更新用户信息
    void onUserLoaded(User user);

    //退出房间后的界面展示
    void onRoomLeft(VoiceRoom voiceRoom);


}
