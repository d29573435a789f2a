/*
 * Central router that opens screens and dialogs and receives events from real-time messages. The
 * concrete subclass implements the abstract destinations, and this base supplies the shared
 * plumbing. Every screen starts through intent and start: the current activity launches it when
 * one exists, otherwise the application context does, with a new-task flag. Objects too rich for
 * an Intent are parked in RuntimeData's temp map, and only their key travels as an extra. Address
 * strings go through openUrl, which turns in-app and web addresses into openWebActivity calls.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.app.activity.CoreActivity;
import com.app.activity.WebActivity;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.ShareB;
import com.app.model.form.Form;
import com.app.model.form.UserForm;
import com.app.model.form.VideoForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MedalWS;
import com.app.model.protocol.bean.Notify;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoomBaseP;

import java.util.Map;

import app.api.HostApi;
import app.api.ServiceLocator;
import call.CallDialogInfo;
import callback.ActivityCallback;
import login.LoginCallback;
import param.PicturePreviewParam;
import param.UserDynamicParam;
import presenter.BasePresenter;
import settings.AppSettings;
import view.BaseView;
import finishlive.FinishSeeLiveAdapter;
import java.util.Collections;
import websocket.AppStartup;

/**
 * 应用路由：打开各页面与弹窗，接收实时消息带来的事件。由 AppConfig.appFunctionRouter 给出，
 * 子类（ActivityNavigatorImpl）实现每个去处。页面从当前页面打开，没有页面时从应用打开。
 */
public abstract class AppRouterActivity implements HostApi {

    /**
     * 只用来检查接口返回的 presenter
     */
    public final BasePresenter presenter = new BasePresenter() {
        // Returns no view; requestAccountCancellation uses this presenter only for
        // checkCallbackData.
        @Override
        public BaseView getView() {
            return null;
        }
    };

    /**
     * Captures the BaseRuntimeData singleton once, when the router is built.
     */
    public final BaseRuntimeData pluginProvider = BaseRuntimeData.getInstance();

    /**
     * Holds at most one callback; setActivityCallback replaces it, and null turns forwarding off.
     */
    private ActivityCallback activityCallback;

    /**
     * 弹窗按钮的回调：按钮地址先交给 setActivityCallback 设置的回调，没有拦截时打开地址；
     * 弹窗关闭时把结果交给它。
     */
    public final ActivityCallback dialogListener = new ActivityCallback() {
        @Override
        public void onResult(Object result) {
            // Dialog results are dropped when no callback is set.
            if (activityCallback != null) {
                activityCallback.onResult(result);
            }
        }

        @Override
        public boolean onIntercept(Object result) {
            // Returns true only when the registered callback consumed the result. Otherwise a
            // String result is opened as an address and false is still returned, so the caller
            // goes on with its own handling.
            if (activityCallback != null && activityCallback.onIntercept(result)) {
                return true;
            }
            if (result instanceof String) {
                openUrl((String) result);
            }
            return false;
        }
    };

    public void setActivityCallback(ActivityCallback callback) {
        activityCallback = callback;
    }

    public boolean isAuthVersion() {
        // Reads a static flag in AppSettings, so every router instance sees the same value.
        return AppSettings.authVersion;
    }

    public Map<String, Object> getTempData() {
        return RuntimeData.getInstance().getTempData();
    }

    public void showToast(String message) {
        Context context = RuntimeData.getInstance().getContext();
        // Skips silently when there is no context or the message is null or empty, for example an
        // empty error_reason from the server.
        if (context != null && message != null && !message.isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /* ========== 打开页面 ========== */

    private Intent intent(Class<? extends Activity> target) {
        // Prefers the foreground activity, so the new screen joins its task and can return results
        // to it.
        Activity current = RuntimeData.getInstance().getCurrentActivity();
        Context context = current != null ? current : RuntimeData.getInstance().getContext();
        Intent intent = new Intent(context, target);
        if (current == null) {
            // Android requires this flag when an activity is started from a non-activity context
            // such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private void start(Intent intent, int requestCode) {
        Activity current = RuntimeData.getInstance().getCurrentActivity();
        // A requestCode of 0 or more asks for a result, and -1 means none. With no foreground
        // activity the request code is dropped and the screen opens from the application context,
        // so no result can come back.
        if (current != null && requestCode >= 0) {
            current.startActivityForResult(intent, requestCode);
        } else if (current != null) {
            current.startActivity(intent);
        } else {
            RuntimeData.getInstance().getContext().startActivity(intent);
        }
    }

    private Intent withData(Class<? extends Activity> target, Object data) {
        Intent intent = intent(target);
        if (data != null) {
            // The key is unique per launch, for example the target class name, "@" and a nanoTime
            // reading. Only this key travels in the Intent under EXTRA_DATA_KEY, so the object
            // itself never has to be serialized. A null data object adds no extra.
            String key = target.getName() + "@" + System.nanoTime();
            getTempData().put(key, data);
            intent.putExtra(CoreActivity.EXTRA_DATA_KEY, key);
        }
        return intent;
    }

    public void openActivity(Class<? extends Activity> target) {
        start(intent(target), -1);
    }

    /**
     * 打开网页页面
     */
    public void openActivity(Class<? extends Activity> target, String url, boolean showTitle) {
        Intent intent = intent(target);
        // Uses the same EXTRA_PARAM slot as the string param overloads; EXTRA_SHOW_TITLE tells the
        // web screen whether to show its title.
        intent.putExtra(CoreActivity.EXTRA_PARAM, url);
        intent.putExtra(WebActivity.EXTRA_SHOW_TITLE, showTitle);
        start(intent, -1);
    }

    public void openActivityWithParam(Class<? extends Activity> target, String param) {
        Intent intent = intent(target);
        intent.putExtra(CoreActivity.EXTRA_PARAM, param);
        start(intent, -1);
    }

    public void openActivityWithParamForResult(Class<? extends Activity> target, String param, int requestCode) {
        Intent intent = intent(target);
        intent.putExtra(CoreActivity.EXTRA_PARAM, param);
        start(intent, requestCode);
    }

    public void openActivityWithData(Class<? extends Activity> target, Object data) {
        start(withData(target, data), -1);
    }

    public void openActivityWithDataForResult(Class<? extends Activity> target, Object data, int requestCode) {
        start(withData(target, data), requestCode);
    }

    public void openActivityForResult(Class<? extends Activity> target, int requestCode) {
        start(intent(target), requestCode);
    }

    public void openActivityWithFlags(Class<? extends Activity> target, int flags) {
        Intent intent = intent(target);
        intent.addFlags(flags);
        start(intent, -1);
    }

    /**
     * option 作为布尔参数带给页面
     */
    public void openActivityWithOption(Class<? extends Activity> target, boolean option) {
        Intent intent = intent(target);
        // The boolean travels as the string "true" or "false" in EXTRA_PARAM, the same slot that
        // string params use.
        intent.putExtra(CoreActivity.EXTRA_PARAM, String.valueOf(option));
        start(intent, -1);
    }

    public void openWebPage(String url) {
        // Always asks for the title; the subclass's openWebActivity does the actual opening.
        openWebActivity(url, true);
    }

    /**
     * 打开地址：http(s) 地址和 url://m/ 开头的站内页面在网页页面里打开
     */
    public void openUrl(String url) {
        if (url == null) {
            return;
        }
        if (url.startsWith("url://m/")) {
            openWebPage(AppSettings.urls + url.substring("url://".length()));
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            openWebPage(url);
        }
    }

    /**
     * 守护设置（站内页面）
     */
    public void openGuardSetting() {
        openUrl("url://m/guards/setting");
    }

    /* ========== 账号 ========== */

    /**
     * 注销期内继续注销账号：请求注销，成功后回到登录页
     */
    public void requestAccountCancellation(String userId) {
        ServiceLocator.locateApi().logoutAccount(userId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                // Nothing is shown unless the presenter's check accepts the response. The server's
                // error_reason is then toasted on success and failure alike, and only an
                // isErrorNone result clears the login state.
                if (presenter.checkCallbackData(result, false)) {
                    showToast(result.getError_reason());
                    if (result.isErrorNone()) {
                        clearLoginState();
                    }
                }
            }
        });
    }

    /**
     * 清除登录状态：本地保存的用户和会话，并断开长连接
     */
    public void clearLoginState() {
        // Marks the user as logged out first, then disconnects the AppStartup real-time
        // connection.
        BaseRuntimeData.getInstance().setLoginStatus(false);
        AppStartup.getInstance().disconnect();
    }

    /**
     * 服务器让账号下线：回到登录页
     */
    public void onLogout(String sid, String source) {
        // sid and source are not used; every server-forced logout goes to the subclass's logout.
        logout();
    }

    /**
     * 登录聊天室；没有处理时返回 false
     */
    public boolean loginChat(String chatRoomId, String groupRoomId, LoginCallback callback) {
        // This default returns false for every room; a subclass may override it to actually join.
        return false;
    }

    /**
     * 用户红包只在当前页面是红包所在的场景时显示
     */
    public boolean handleRedPacket(RedPacket redPacket) {
        // Delegates to the subclass's isRedPacketScene, so the answer depends on which page is
        // current.
        return isRedPacketScene(redPacket);
    }

    /**
     * 告诉服务器这些实时消息已收到（ids 以逗号分隔）
     */
    public void postMessages(String ids, RequestDataCallback<GeneralResultP> callback) {
        // Passes ids through unchanged; the callback receives the GeneralResultP response.
        ServiceLocator.locateApi().postMessages(ids, callback);
    }

    /**
     * This method and showFortuneOrCharmUpgrade are empty defaults that a subclass may override to
     * react to these pushes.
     */
    public void onMedalUpdated(MedalWS medalWS) {
    }

    public void showFortuneOrCharmUpgrade(InterAction interAction) {
    }

    /**
     * 释放不再显示的弹窗
     */
    public void releaseDialogs() {
    }

    /* ========== 各去处与事件（由子类实现） ========== */

    public abstract void openMyAuth();
    public abstract void openLiveRoomSearch();
    public abstract void openGroupList();
    public abstract void openRoomMain(String key);
    public abstract void openUserTransition();
    public abstract void openMonologue(String s);
    public abstract void openMedals(UserForm form);
    public abstract void openNobleSetting();
    public abstract void openCreateDynamic(UserForm userForm);
    public abstract void openCreateDynamic();
    public abstract void openGiftWall(User user);
    public abstract void openSettings();
    public abstract void openFeeds();
    public abstract void openTagPage();
    public abstract void openFeedDetail(UserForm userForm);
    public abstract void openRealPersonAuth(RealPersonAuth realPersonAuth);
    public abstract void openAudioTag();
    public abstract void openRealPersonFlow();
    public abstract void openLivingCamera();
    public abstract void openFamilyDetail(Family family);
    public abstract void openFamilyApply(String userId);
    public abstract void openFamilyJoinCondition(Family family);
    public abstract void openFamilyDetailById(String id);
    public abstract void openFamilyMembers(Family family);
    public abstract void openFamilyUpdate(Family family, int type);
    public abstract void openFamilyList(String tabValue);
    public abstract void openFamilyCreate();
    public abstract void openFamilyManagement(Family family);
    public abstract void openFamilyRedPacket(int familyId, String packetId);
    public abstract void openGroupChatSettings(GroupChat groupChat);
    public abstract void openInputPhoneLogin();
    public abstract void openTeenagersPassword(Form form);
    /**
     * openRelieveCancellation calls this for an account in its cancellation period.
     */
    public abstract void showAccountCancelDialog(User user);
    public abstract void openEditInfo();
    public abstract void showBannedPopup(TipPopup tipPopup);
    public abstract void showTipPopup(TipPopup tipPopup);
    public abstract void openPicturePreview(PicturePreviewParam param);
    public abstract void openAdolescentModel();
    public abstract void openCoverVideo();
    public abstract void openFeeSettings();
    public abstract void openFastDialog(String s);
    public abstract void openVideoDating();
    public abstract void openGeneralSetting();
    public abstract void openVoiceRoomRank(VoiceRoomBaseP voiceRoomBaseP);
    public abstract void openVoiceRoomBackground(FamilyVoiceRoomP familyVoiceRoomP);
    public abstract void openVoiceRoomManage(User user);
    public abstract void openGuards();
    public abstract void openAlbums();
    public abstract void openPhoneLogin(String key);
    public abstract void openOccupation();
    public abstract void showTeenagersModeDialog(String teenagersDays);
    public abstract void openUserCard(String userIdA, String userIdB, int family);
    /**
     * onLogout calls this for every server-forced logout.
     */
    public abstract void logout();
    public abstract void showInterActionDialog(InterAction interAction);
    public abstract void openRedPacketRain(InterAction action);
    public abstract void openRealNameAuth(String authType);
    public abstract void openAnchorEvaluate(String chatRoomId);
    public abstract void openGuardRank(int userId);
    public abstract void openNotificationSettings();
    public abstract void openPhoneLogin();
    public abstract void openFamilyChatRoom(int familyId);
    public abstract void openFamilyChatRoom(int familyId, String packetId);
    public abstract void openFamilyChat(Family family);
    public abstract void openFamilyEvent(Family family);
    public abstract void openBindMobile();
    public abstract void openVideoGoddess();
    public abstract void openCommonWords();
    public abstract void openAccountSetting();
    public abstract void openNotifyPermission();
    public abstract void openQuickReply(String chatRoomId);
    /**
     * openFragment calls this with the relationship list key.
     */
    public abstract void openRelationship(String key);
    public abstract void openOnlineService(int userId);
    public abstract void openVoiceRoomFinish(String chatRoomId);
    public abstract void openChat(UserForm form);
    public abstract void openChatMenu(User user);
    public abstract void dismissThrowBallDialog();
    public abstract void showLikeDynamicRemind();
    public abstract void showRechargeDialog(Recharge recharge);
    public abstract void openGroupChat(GroupChat groupChat);
    public abstract void openComplaint(int userId);
    public abstract void openReport(UserForm form);
    public abstract void shareToApp(ShareParam shareParam);
    public abstract void showShareDialogByType(String type);
    public abstract void openTopicSquare(TopicSquare topicSquare);
    public abstract void openTopicSquareList();
    public abstract void onNotify(Notify notify);
    public abstract void openEditInfoWithUser(User user);
    public abstract void openWebUrl(String key);
    public abstract void openUserDetail(UserForm form);
    public abstract void openUserProfileById(int userId);
    public abstract void openTeenagers();
    public abstract void openNickName(UserOptionP user, String open_from);
    public abstract void openRoom(Room room);
    /**
     * select calls this with a LiveRoomP holding one room.
     */
    public abstract void openLiveRoom(LiveRoomP liveRoomP);
    public abstract void createVoiceRoom(String title);
    public abstract void openGoddessSetting();
    public abstract void openBlockedUsers();
    public abstract void openMeetPermission();
    public abstract void openPrivacySetting();
    public abstract void openSayHello();
    public abstract void openPerfectInformation();
    public abstract void openNetworkReport();
    public abstract void openBeautySetting();
    public abstract void openAboutUs();
    public abstract void openAdvises();
    public abstract void shareContent(ShareParam shareParam);
    public abstract void showThrowBallDialog(ThrowBallDialogInfo info);
    public abstract void showWishManageDialog();
    /**
     * Its answer is what handleRedPacket returns.
     */
    public abstract boolean isRedPacketScene(RedPacket packet);
    public abstract void openFinishLive(String userId, boolean isDetail);
    public abstract void openWatcherTab();
    public abstract void onMedalChanged(MedalWS medalWS);
    public abstract boolean isMainActivityCurrent();
    public abstract boolean showChatListDialog();
    public abstract boolean checkBusy();
    public abstract void showPendingAgoraDialog();
    public abstract void openVideoForm(VideoForm form);
    public abstract void openDynamicDetail(UserDynamicParam dynamic);
    public abstract void openFeedDetail(String feed_id);
    public abstract void openPermissionManager();
    public abstract boolean isBlocked();
    public abstract Dynamic getDynamicById(String id);
    public abstract void openCallDialog(User pUser, String pMessage);
    public abstract void onRefresh();
    /**
     * Every openUrl and openWebPage call ends here; openWebPage always passes true for pShowTitle.
     */
    public abstract void openWebActivity(String pUrl, boolean pShowTitle);
    public abstract Map<String, Dynamic> getDynamicMap();
    public abstract void openCallDialog(User pUser, String pMessage, String pReason);
    public abstract String getCurrentTab();
    public abstract void dispatchWithPluginCheck(CallDialogInfo callDialogInfo);
    public abstract void onStringEventC(String pStr);
    public abstract void onStringEventD(String pStr);
    public abstract void onAbstractEventA(String pType, String pMessage);
    public abstract void showAgoraDialog(AgoraDialog agoraDialog);
    public abstract void playRing(Ring pRing, boolean selfCall);
    public abstract void onUserListEvent(String pId, UserListP pUserList);
    public abstract boolean isInWebActivity();
    public abstract void showGrabBallDialog(InterAction action);
    public abstract void showForcedLogoutDialog(InterAction action);
    public abstract void onRoomEnter();
    public abstract void onRoomEvent(String pId, LoginCallback pLoginCallback);
    public abstract void showDailyBonus(InterAction action);
    public abstract void onEventF();
    public abstract void onGiftEvent(Gift pGift);
    public abstract void sendRedPacket(RedPacket pRedPacket);
    public abstract View getCurrentView();
    public abstract void onDynamicUpdated(String id, Dynamic dynamic);
    public abstract void showActionPopup(InterAction action);
    public abstract void onThemes(RequestDataCallback<ClientThemesP> pRequestDataCallback);
    public abstract void showDisturbOffDialog(InterAction action);
    public abstract void onCloseRoom();
    public abstract UserListP getUserListById(String id);
    public abstract boolean isRoomOpen(String id);
    public abstract void onShare(ShareB share);
    public abstract void onProtocolUrls(RequestDataCallback<ProtocolUrlListP> callback);
    public abstract void releaseGiftAnimation();
    public abstract void showGift(Gift pGift);
    public abstract void showSpecialActionDialog(InterAction event);

    // 直播列表

    /**
     * 打开推荐列表里选中的直播间
     */
    public void select(FinishSeeLiveAdapter adapter) {
        // Nothing opens when the adapter has no selected room.
        Room room = adapter.getSelectRoom();
        if (room != null) {
            LiveRoomP liveRoomP = new LiveRoomP();
            // The room is wrapped in an immutable one-element list, because openLiveRoom takes a
            // LiveRoomP that holds a room list.
            liveRoomP.setRooms(Collections.singletonList(room));
            openLiveRoom(liveRoomP);
        }
    }

    // 登录与账号

    /**
     * 账号在注销期：让用户选择继续注销或恢复账号
     */
    public void openRelieveCancellation(User user) {
        // Delegates to the subclass's dialog, where the user decides between continuing the
        // cancellation and restoring the account.
        showAccountCancelDialog(user);
    }

    /**
     * 本机号码一键登录要有运营商的一键登录服务；这里没有，提示不可用
     */
    public void openOneKeyLogin() {
        // Always shows the unavailable message, and no login is attempted. It needs the
        // application context from RuntimeData to resolve the string.
        showToast(RuntimeData.getInstance().getContext().getString(com.app.core.R.string.login_way_unavailable));
    }

    /**
     * 封号等登录受限的提示
     */
    public abstract void showBlockLoginDialog(String title, String content);

    /* ========== 关系列表 ========== */

    /**
     * 打开关系列表页：follow_fragment、fans_fragment、friends_fragment、dear_friend_fragment
     */
    public void openFragment(String key) {
        // Forwards the key unchanged to openRelationship.
        openRelationship(key);
    }

    // 聊天

    /**
     * 红包页（站内网页）：send_redpacket 发红包，其他是红包详情；带上场景和红包 id
     */
    public void openRedPacketDetail(RedPacket redPacket) {
        openUrl("url://m/red_packets/" + (redPacket.getAction() != null ? redPacket.getAction() : "detail")
                + "?scene=" + redPacket.getScene() + "&scene_id=" + redPacket.getScene_id()
                + (redPacket.getId() != null ? "&id=" + redPacket.getId() : ""));
    }
}
