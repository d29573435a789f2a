/*
 * Base activity layer that turns app-wide events into dialogs, gift animations and the call flow,
 * mostly shown on the activity RuntimeData reports as current rather than on itself. A gift first
 * passes a scene filter and the user's effects setting. It then goes to a lazily built
 * GiftAnimationController, whose container is found or inserted under the content root on demand.
 * releaseGiftAnimation drops that controller and clears the top view. Call requests go through
 * dispatchWithPluginCheck: for users who are not male, it queries plugin updates and keeps an
 * activity callback installed until the tip popup returns a result. Two maps hold per-id data
 * filled and read by event handlers, and some dialogs defer or retry through the shared executor.
 */
package app.room.gift;

import app.ui.dialog.ActionPopupDialog;
import app.ui.dialog.BrabBallDialog;
import app.ui.dialog.SpecialActionDialog;
import app.ui.dialog.SystemRedPacketDialog;
import app.ui.dialog.UserRedPacketDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.activity.WebActivity;
import com.app.dialog.ChoiceDialog;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.DialogHelper;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.ShareB;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.PluginUpdateP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MedalWS;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.Util;
import com.bravatro.giftanim.GiftAnimationController;
import com.bravatro.kiwi.R;
import com.bravatro.kiwi.dialog.SignInDialog;
import com.bravatro.kiwi.view.RingGiftView;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import k.i.w.i.m.upgrade_remind.FortuneOrCharmUpgradeDialog;
import k.i.w.i.m.upgrade_remind.MedalLightUpRemindDialog;

import callback.ActivityCallback;
import api.ApiHolder;
import app.router.AppRouterActivity;
import click.ConfirmListener;
import call.CallDialogInfo;
import gift.GiftParamsBuilder;
import gift.GiftUtil;
import login.LoginCallback;
import controller.AppController;
import executor.ExecutorHolder;
import websocket.AppStartup;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract. Subclasses can override shouldInterceptGift to veto animations that come through
 * showGift.
 */
public abstract class RoomOverlayBase extends AppRouterActivity {

    /**
     * 礼物动画控制
     */
    public GiftAnimationController giftAnimationController;
    /**
     * Keyed by dynamic id. onDynamicUpdated writes it, and getDynamicById and getDynamicMap read
     * it. Hashtable rejects null keys and values, so a null id or a null dynamic throws when put.
     */
    public Map<String, Dynamic> dynamicMap = new Hashtable<>();

    /**
     * The single sign-in dialog. showDailyBonus will not create another while it is showing, and
     * releaseDialogs drops it only when it is not showing.
     */
    public SignInDialog signInDialog;

    /**
     * Holds the last string from onStringEventC and is returned by getCurrentTab. It starts empty.
     */
    public String webUrl = "";

    /**
     * 是否已跳转到浏览器或 app:// 页面
     */
    public boolean goto1v1 = false;
    /**
     * User lists per room id. onUserListEvent puts a list and onStringEventD removes it.
     * isRoomOpen treats a present key as open. A later event for the same id replaces the earlier
     * list.
     */
    public HashMap<String, UserListP> liveAllRoomMap = new HashMap<>();

    @Override
    public boolean isBlocked() {
        return AppController.getInstance().isBlocked();
    }

    @Override
    public Dynamic getDynamicById(String id) {
        return dynamicMap.get(id);
    }

    @Override
    public void onMedalUpdated(MedalWS medalWS) {
        // super runs first. The reminder is shown only when a usable current activity exists and
        // the event carries upgrade info; otherwise the event is dropped, not queued.
        super.onMedalUpdated(medalWS);
        AppCompatActivity app = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(app)) {
            return;
        }
        if (medalWS.getUpgrade_info() == null) {
            return;
        }
        MedalLightUpRemindDialog remindDialog = new MedalLightUpRemindDialog(app);
        remindDialog.setUpgradeInfo(medalWS.getUpgrade_info());
        remindDialog.show();
    }

    @Override
    public void onMedalChanged(MedalWS event) {
    }

    @Override
    public void showFortuneOrCharmUpgrade(InterAction interAction) {
        // Same pattern as onMedalUpdated: super always runs, but the dialog needs a usable
        // activity and upgrade info.
        super.showFortuneOrCharmUpgrade(interAction);
        AppCompatActivity app = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(app)) {
            return;
        }
        if (interAction.getUpgrade_info() == null) {
            return;
        }
        FortuneOrCharmUpgradeDialog upgradeDialog = new FortuneOrCharmUpgradeDialog(app);
        upgradeDialog.setInterAction(interAction);
        upgradeDialog.show();
    }

    @Override
    public void openCallDialog(User pUser, String pMessage) {
        // Passes a null reason, which the three-argument overload turns into an empty extra.
        openCallDialog(pUser, pMessage, null);
    }

    @Override
    public Map<String, Dynamic> getDynamicMap() {
        return dynamicMap;
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Runs a 6-second CountDownTimer that ticks about every 2 seconds. On each tick, if the app is
     * not in the foreground, it calls setTopApp(false). At the end it calls setTopApp(true)
     * whatever the ticks saw. Each call creates a new timer, and earlier timers keep running.
     */
    public final void startForegroundWatcher() {

        CountDownTimer cut = new CountDownTimer(6 * 1000, 2000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Context context = RuntimeData.getInstance().getContext();
                MLog.i("jorin", "context:" + context + " 是否前台:" + BaseUtil.isRunningForeground(context));
                // A null context skips the tick's work.
                if (context != null && !BaseUtil.isRunningForeground(context)) {
                    MLog.i("jorin", "AppUtil.setTopApp false");
                    BaseUtil.setTopApp(context, false);
                }
            }

            @Override
            public void onFinish() {
                Context context = RuntimeData.getInstance().getContext();
                MLog.i("jorin", "AppUtil.setTopApp true");
                // Runs after the last tick, whatever foreground state the ticks observed.
                BaseUtil.setTopApp(context, true);
            }
        };
        cut.start();
    }

    @Override
    public void openWebActivity(String pUrl, boolean pShowTitle) {
        openActivity(WebActivity.class, pUrl, pShowTitle);
    }

    @Override
    public void openCallDialog(User pUser, String pMessage, String pReason) {

        final CallDialogInfo callDialogInfo = new CallDialogInfo();
        callDialogInfo.setUser(pUser);
        callDialogInfo.setMessage(pMessage);
        // A null reason becomes an empty extra, so the dialog info never carries null there; the
        // info is then dispatched through the plugin check.
        if (pReason == null) {
            callDialogInfo.setExtra("");
        } else {
            callDialogInfo.setExtra(pReason);
        }

        //打开call弹窗

        dispatchWithPluginCheck(callDialogInfo);

    }

    @Override
    public String getCurrentTab() {
        // Returns the last string from onStringEventC.
        return webUrl;
    }

    //初始化读取插件更新信息
    @Override
    public void dispatchWithPluginCheck(final CallDialogInfo callDialogInfo) {
        // Clears any callback and flag left by an earlier dispatch, so only this dispatch's
        // callback can react afterwards.
        setActivityCallback(null);
        goto1v1 = false;
        final User user = com.app.model.BaseRuntimeData.getInstance().getUser();
        //只有女性用户才校验插件，其余直接打开call弹窗
        if (user == null || user.isMan()) {
            // A null user or a male user gets the call dialog at once, with no plugin request and
            // no callback installed.
            AppController.getInstance().openCallDialog(callDialogInfo);
            return;
        }

        setActivityCallback(new ActivityCallback() {
            @Override
            public void onResult(Object result) {
                if (goto1v1) {
                    goto1v1 = false;
                    return;
                }
                setActivityCallback(null);
                //打开call弹窗
                AppController.getInstance().openCallDialog(callDialogInfo);
            }

            @Override
            public boolean onIntercept(Object result) {
                if (result instanceof String) {
                    String url = (String) result;
                    if (url.contains("browser") || url.contains("app://")) {
                        goto1v1 = true;
                    }
                }
                // Only records the flag; it always returns false.
                return false;
            }
        });

        // The response decides the path. Showing the tip popup leaves the callback installed, and
        // the other branch opens the call dialog directly.
        ApiHolder.locateApi().checkPluginUpdate("", new RequestDataCallback<PluginUpdateP>() {
            @Override
            public void dataCallback(PluginUpdateP plugin) {
                // A null response or a missing tip popup takes the same path as a male user, after
                // the callback is cleared.
                if (plugin != null && plugin.getTip_popup() != null) {
                    showTipPopup(plugin.getTip_popup());
                } else {
                    setActivityCallback(null);
                    //打开call弹窗
                    AppController.getInstance().openCallDialog(callDialogInfo);
                }
            }
        });
    }

    @Override
    public void onStringEventC(String pStr) {
        // A non-empty string starts a new foreground watcher on every call. An empty or null
        // string skips the watcher but still overwrites webUrl.
        if (!TextUtils.isEmpty(pStr)) {
            startForegroundWatcher();
        }
        webUrl = pStr;
    }

    @Override
    public void onStringEventD(String pStr) {
        // After removal, isRoomOpen is false and getUserListById returns null for this id.
        liveAllRoomMap.remove(pStr);
    }

    @Override
    public void onAbstractEventA(String pType, String pMessage) {

    }

    @Override
    public void showAgoraDialog(AgoraDialog agoraDialog) {
        // Passes isShowNow as false to AppController.showDialog.
        showDialogNow(agoraDialog, false);
    }


    /**
     * @param imageUrl 动画图片的url
     * @param isReceive      是否是收礼物
     */
    public synchronized void showAccostAnimation(final String imageUrl, final boolean isReceive, final boolean isRing) {

        // Adds a new RingGiftView to the current activity's content root and plays the image in
        // it. Each call adds another view, and all of them share the id fl_ring_gift. synchronized
        // covers only the check and the posting, because the view is built later on the executor.
        MLog.e("ring", "showAccostAnimation " + isReceive);
        final AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        // This is the only usability check. The runnable uses the captured activity even if
        // another one has become current by the time it runs.
        if (!Util.isActivityUseable(activity)) {
            return;
        }

        ExecutorHolder.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // android.R.id.content is the activity's content frame, so the animation lays over
                // the whole layout.
                ViewGroup rootViewGroup = activity.findViewById(android.R.id.content);
                RingGiftView ringGiftView = new RingGiftView(activity);
                ringGiftView.setId(R.id.fl_ring_gift);
                ringGiftView.setReceiver(isReceive);
                rootViewGroup.addView(ringGiftView);
                MLog.d("jorin", "图片url:" + imageUrl);
                ringGiftView.playAnimation(imageUrl);

            }
        });

    }

    @Override
    public synchronized void playRing(Ring pRing, boolean selfCall) {
        // Drops null rings and rings without an image URL. selfCall becomes the receive flag of
        // the animation.
        if (pRing == null) {
            return;
        }
        if (TextUtils.isEmpty(pRing.getImage_url())) {
            return;
        }
        showRingAnimation(pRing.getImage_url(), selfCall);

    }

    @Override
    public void releaseDialogs() {
        super.releaseDialogs();
        // Only a sign-in dialog that is not showing is dismissed and cleared. A visible one stays,
        // and so does the reference to it.
        if (null != signInDialog) {
            if (!signInDialog.isShowing()) {
                signInDialog.dismiss();
                signInDialog = null;
            }
        }
    }

    public synchronized void showRingAnimation(String imageUrl, boolean selfCall) {
        // Forwards selfCall as isReceive, with isRing set to true.
        showAccostAnimation(imageUrl, selfCall, true);
    }

    @Override
    public void onUserListEvent(String pId, UserListP pUserList) {
        liveAllRoomMap.put(pId, pUserList);
    }

    @Override
    public boolean isInWebActivity() {
        AppCompatActivity app = RuntimeData.getInstance().getCurrentActivity();
        // instanceof also matches subclasses of WebActivity. A null current activity gives false.
        return app instanceof WebActivity;
    }

    @Override
    public void showGrabBallDialog(final InterAction action) {

        // Shows the dialog immediately when possible. Otherwise it retries once after 200 ms with
        // a freshly read activity, and gives up silently if that one is unusable too.
        AppCompatActivity app = RuntimeData.getInstance().getCurrentActivity();
        if (Util.isActivityUseable(app)) {
            new BrabBallDialog(app, action).show();
        } else {
            ExecutorHolder.getInstance().getExecutor().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppCompatActivity app = RuntimeData.getInstance().getCurrentActivity();
                    if (!Util.isActivityUseable(app)) {
                        return;
                    }
                    new BrabBallDialog(app, action).show();
                }
            }, 200);
        }
    }

    /**
     * 为礼物动画控制器设置容器
     */
    public final void checkGiftLayout() {


        // Called through the controller's container listener. A container supplied by
        // AppController wins; otherwise one is found or created under the current activity.
        if (AppController.getInstance().getGiftContainer() != null) {
            giftAnimationController.setContainer(AppController.getInstance().getGiftContainer());
        } else {
            //设置在根视图
            AppCompatActivity app = RuntimeData.getInstance().getCurrentActivity();
            // Without a current activity, the controller keeps whatever container it already had.
            if (app == null) {
                MLog.i("gift", "checkGiftLayout activity is null");
                return;
            }
            ViewGroup rootView = app.findViewById(android.R.id.content);
            // Looking the container up by id first means repeated checks add it only once per
            // activity root.
            ViewGroup rlGiftContainer = rootView.findViewById(R.id.rl_gift_container);
            if (rlGiftContainer == null) {
                rlGiftContainer = (ViewGroup) View.inflate(app, R.layout.layout_gift_contain, null);
                //使用窗口的真实宽高，取不到时铺满
                int appWidth = DisplayHelper.getWindowRealWidth(RuntimeData.getInstance().getContext());
                int appHeight = DisplayHelper.getWindowRealHeight(RuntimeData.getInstance().getContext());
                // The container fills the root when the real window size cannot be read.
                if (appWidth < 1 || appHeight < 1) {
                    appWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                    appHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                MLog.i("gift", "checkGiftLayout w:" + appWidth + " h:" + appHeight);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(appWidth, appHeight);
                // Added last, so it sits above the existing content until the bringToFront below
                // reorders the children.
                rootView.addView(rlGiftContainer, layoutParams);
            }
            giftAnimationController.setContainer(rlGiftContainer);
            //将顶层视图放回最上面
            View currentView = getCurrentView();
            // getCurrentView creates root_top_view if it is missing, so it may be added here.
            // Bringing it to the front keeps it above the gift container that was just added.
            if (currentView != null) {
                currentView.bringToFront();
            }
        }

    }

    @Override
    public void showForcedLogoutDialog(InterAction action) {
        // Reads BaseRuntimeData's activity and checks only for null, not the usability check used
        // elsewhere in this class.
        AppCompatActivity app = BaseRuntimeData.getInstance().getCurrentActivity();
        if (app == null) {
            return;
        }
        // When describe is empty or null, the content is shown instead.
        String describe = TextUtils.isEmpty(action.getDescribe()) ? action.getContent() : action.getDescribe();
        ConfirmDialog confirmDia = new ConfirmDialog(app, action.getTitle(), describe);
        confirmDia.setListener(new ConfirmListener() {
            @Override
            public void confirm(Dialog dialog) {
                // Confirming logs out with the action's sid and an empty source.
                onLogout(action.getSid(), "");
            }
        });
        confirmDia.show();
    }

    @Override
    public void onRoomEnter() {

    }

    @Override
    public void onRoomEvent(String pId, LoginCallback pLoginCallback) {

    }

    @Override
    public void showDailyBonus(final InterAction action) {
        // Runs on the executor and reads the current activity there. A sign-in dialog that is
        // already showing blocks a new one, while a dismissed one is replaced.
        ExecutorHolder.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity app = BaseRuntimeData.getInstance().getCurrentActivity();
                if (app == null) {
                    return;
                }
                if (null != signInDialog && signInDialog.isShowing()) {
                    return;
                }
                signInDialog = new SignInDialog(app);
                signInDialog.show();

            }
        });
    }

    /**
     * Entry point for RedPacketRunnable and its retry. System packets get their dialog without
     * handleRedPacket. Other packets need handleRedPacket to return true and must be user or send
     * packets; any other type is dropped without a dialog.
     */
    public final void showRedPacket(RedPacket pRedPacket) {
        AppCompatActivity app = RuntimeData.getInstance().getCurrentActivity();
        // Only a null check here. The usability check lives in RedPacketRunnable.
        if (app == null) {
            return;
        }
        MLog.i("红包收到id: " + pRedPacket.getId());
        if (pRedPacket.isSystemRedPacket()) {
            new SystemRedPacketDialog(app, pRedPacket).show();
        } else if (handleRedPacket(pRedPacket)) {
            if (pRedPacket.isUserRedPacket() || pRedPacket.isSendRedPacket()) {
                new UserRedPacketDialog(app, pRedPacket).show();
            }
        }
    }

    @Override
    public void onEventF() {
    }

    @Override
    public synchronized void onGiftEvent(Gift pGift) {
        // && binds tighter than ||, so this rejects null and any gift with none of the room,
        // group, family or full-voice-room flags. showGift accepts the exact opposite set.
        // shouldInterceptGift is not consulted here.
        if (pGift == null || (!pGift.isRoomGift() && !pGift.isGroupGift() && !pGift.isFamilyGift()) && !pGift.isFullVoiceRoomGift()) {
            MLog.i("gift showSpeciallySceneGift", "礼物场景不对");
            return;
        }
        MLog.i("gift", "收到礼物 " + pGift.toString());
        // The effects setting edits the gift object itself, so later readers of pGift see the
        // cleared or dimmed URLs.
        final User user = pluginProvider.getUser();
        //判断礼物特效屏蔽开关->礼物特效大图 banner
        if(user.isGiftSpecialEffectShieldingClose()){
            MLog.i("gift ", "礼物特效 关闭");
            // Both SVGA URLs are cleared, but the image URL stays, so the static image and the
            // accost animation can still show.
            pGift.setSvga_url("");
            pGift.setBanner_svga_url("");
        }else{
            if(TextUtils.equals(user.getSpecial_effects_type(),"dim")){
                // With "dim", only svga_url goes through dimSvgaUrl with 50, and the banner URL is
                // kept.
                pGift.setSvga_url(GiftUtil.dimSvgaUrl(pGift.getSvga_url(), 50));
            }
        }
        // The controller is created lazily and rebuilt after releaseGiftAnimation has released
        // it; its container is attached on demand through checkGiftLayout.
        if (giftAnimationController == null) {
            giftAnimationController = new GiftAnimationController(RuntimeData.getInstance().getContext());
            giftAnimationController.setContainerListener(new GiftAnimationController.ContainerListener() {
                @Override
                public void onCheckContainer() {
                    checkGiftLayout();
                }
            });
        }

        // num is passed both as num and as count. custom is true for any type other than "normal",
        // a null type included, because "normal".equals(null) is false.
        GiftParamsBuilder giftParams = new GiftParamsBuilder()
                .setSenderName(pGift.getSender().getNickname())
                .setSenderAvatar(pGift.getSender().getAvatar_url())
                .setSenderId(pGift.getSender().getId())
                .setReceiverId(pGift.getReceiver().getId())
                .setGiftName(pGift.getName())
                .setNum(pGift.getNum())
                .setImageUrl(pGift.getImage_url())
                .setSvgaUrl(pGift.getSvga_url())
                .setContent(pGift.getContent())
                .setCustom(!"normal".equals(pGift.getType()))
                .setHighlight(pGift.getHighlight())
                .setReceiverName(pGift.getReceiver().getNickname())
                .setFrom(pGift.getFrom())
                .setBannerSvgaUrl(pGift.getBanner_svga_url())
                .setCount(pGift.getNum());
        giftAnimationController.addGift(giftParams);
        MLog.d("velka", "\"gift\" id: " + pGift.getId() + ", name: " + pGift.getName() + ", num " + pGift.getNum());

        // The accost animation is an extra: it runs only when the gift has an image URL and
        // show_custom_anim is set, with isMyReceive as the receive flag.
        if (!TextUtils.isEmpty(pGift.getImage_url()) && pGift.isShow_custom_anim()) {
            showAccostAnimation(pGift.getImage_url(), pGift.isMyReceive(), false);
        }
    }

    @Override
    public void sendRedPacket(final RedPacket pRedPacket) {
        // The activity check and the single retry happen inside RedPacketRunnable on the executor,
        // not here.
        ExecutorHolder.getInstance().getExecutor().execute(new RedPacketRunnable(this, pRedPacket));
    }

    /**
     * 是否拦截礼物动画的展示 子类如果需要优化礼物场景 需要重写此方法
     */
    public boolean shouldInterceptGift(Gift gift){
        // The default lets every gift through. Of the two gift paths, only showGift calls this.
        return false;
    }

    public void showDialogNow(AgoraDialog agoraDialog, boolean isShowNow) {
        AppController.getInstance().showDialog(agoraDialog, isShowNow);
    }

    @Override
    public View getCurrentView() {
        // Returns root_top_view under the current content root. When it is absent, an empty
        // full-size LinearLayout is created with that id, so callers get a view unless there is no
        // current activity. The new view is built with RuntimeData's context, not the activity.
        AppCompatActivity app = RuntimeData.getInstance().getCurrentActivity();
        if (app == null) {
            return null;
        }
        ViewGroup rootView = app.findViewById(android.R.id.content);
        View view = rootView.findViewById(R.id.root_top_view);
        if (view == null) {
            view = new LinearLayout(RuntimeData.getInstance().getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            view.setId(R.id.root_top_view);
            rootView.addView(view, params);
        }
        return view;
    }

    @Override
    public void onDynamicUpdated(String id, Dynamic dynamic) {
        // Replaces any earlier dynamic stored for the same id.
        dynamicMap.put(id, dynamic);
    }

    @Override
    public void showActionPopup(final InterAction action) {
        final AppCompatActivity app = RuntimeData.getInstance().getCurrentActivity();
        // Drops the action when it is null or no usable activity exists, with no retry.
        if (!Util.isActivityUseable(app) || action == null) {
            return;
        }
        new ActionPopupDialog(app, action).show();
    }

    @Override
    public void onThemes(RequestDataCallback<ClientThemesP> pRequestDataCallback) {

    }

    @Override
    public void onLogout(String sid, String source) {
        // Order: super runs, then the lang common field is refreshed, the login status is cleared,
        // AppStartup disconnects and the login state is wiped.
        super.onLogout(sid, source);
        updateLanguageField();
        BaseRuntimeData.getInstance().setLoginStatus(false);
        AppStartup.getInstance().disconnect();
        clearLoginState();
    }

    @Override
    public void showDisturbOffDialog(final InterAction action) {
        final AppCompatActivity app = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(app) || action == null) {
            return;
        }
        // Confirming refetches the user, copies only disturb_status into the shared user, then
        // posts the Integer 26 on the default EventBus. Cancel does nothing, and neutral is handed
        // to DialogHelper.
        ChoiceDialog choiceDia = new ChoiceDialog(app, action.getContent(), "open_disturb", new ChoiceDialog.ChoiceDialogListener() {
            @Override
            public void onConfirm(String type, String inputStr) {
                ApiHolder.locateApi().fetchUserByFlag(false, new RequestDataCallback<User>() {
                    @Override
                    public void dataCallback(User user) {
                        super.dataCallback(user);
                        // A null or unsuccessful response leaves the stored status unchanged and
                        // posts nothing.
                        if (user != null && user.isSuccess()) {
                            BaseRuntimeData.getInstance().getUser().setDisturb_status(user.getDisturb_status());
                            EventBus.getDefault().post(26);
                        }
                    }
                });
            }

            @Override
            public void onCancel(String type) {

            }

            @Override
            public void onNeutral(String type) {
                // Here "this" is the listener, not the activity.
                DialogHelper.onNeutral(this, type);
            }
        });
        // Labels are set after construction and before show.
        choiceDia.setNegativeText("否");
        choiceDia.setPositiveText("是");
        choiceDia.show();
    }

    @Override
    public void onCloseRoom() {
    }

    @Override
    public UserListP getUserListById(String id) {
        return liveAllRoomMap.get(id);
    }

    @Override
    public boolean isRoomOpen(String id) {
        // Returns true for any id that is present, even when its stored list is null, since
        // HashMap accepts null values.
        return liveAllRoomMap.containsKey(id);
    }

    @Override
    public void onShare(ShareB share) {

    }

    @Override
    public void onProtocolUrls(RequestDataCallback<ProtocolUrlListP> callback) {

    }



    public final void updateLanguageField() {
        // 退出登录时更新公共请求字段：语言
        HTTPCaller.Instance().updateCommonField("lang", RuntimeData.getInstance().getLang());
    }

    @Override
    public synchronized void releaseGiftAnimation() {
        if (null != giftAnimationController) {
            // Releasing and nulling the controller makes the next gift build a new one. The top
            // view is then emptied, and getCurrentView may create that view only for it to be
            // cleared.
            giftAnimationController.release();
        }
        giftAnimationController = null;
        //清空顶层视图
        View currentView = getCurrentView();
        if (currentView instanceof ViewGroup) {
            ((ViewGroup) currentView).removeAllViews();
        }
    }

    @Override
    public synchronized void showGift(Gift pGift) {
        // Accepts exactly the gifts that onGiftEvent rejects: non-null gifts with none of the
        // group, room, family or full-voice-room flags.
        if (pGift == null || pGift.isGroupGift() || pGift.isRoomGift() || pGift.isFamilyGift() || pGift.isFullVoiceRoomGift()) {
            MLog.i("gift showGift", "礼物场景不对");
            return;
        }

        MLog.i("gift", "收到礼物 " + pGift.toString());
        // Interception runs before the effects setting, so a vetoed gift is left unmodified.
        if (shouldInterceptGift(pGift)) {
            MLog.i("gift ", "礼物场景 checkGiftAnimIntercept  拦截了");
            return;
        }

        final User user = pluginProvider.getUser();
        //判断礼物特效屏蔽开关->礼物特效大图 banner
        if (user.isGiftSpecialEffectShieldingClose()) {
            MLog.i("gift ", "礼物特效 关闭");
            pGift.setSvga_url("");
            pGift.setBanner_svga_url("");
        } else {
            if (TextUtils.equals(user.getSpecial_effects_type(), "dim")) {
                pGift.setSvga_url(GiftUtil.dimSvgaUrl(pGift.getSvga_url(), 50));
            }
        }

        // Shares the lazily built controller, and its container listener, with onGiftEvent.
        if (giftAnimationController == null) {
            giftAnimationController = new GiftAnimationController(RuntimeData.getInstance().getContext());
            //礼物特效动画控制设置监听
            giftAnimationController.setContainerListener(new GiftAnimationController.ContainerListener() {
                @Override
                public void onCheckContainer() {
                    checkGiftLayout();
                }
            });
        }

        // Same mapping as onGiftEvent: num is used for both num and count, and any type other than
        // "normal" is custom.
        GiftParamsBuilder giftParams = new GiftParamsBuilder()
                .setSenderName(pGift.getSender().getNickname())
                .setSenderAvatar(pGift.getSender().getAvatar_url())
                .setSenderId(pGift.getSender().getId())
                .setReceiverId(pGift.getReceiver().getId())
                .setGiftName(pGift.getName())
                .setNum(pGift.getNum())
                .setImageUrl(pGift.getImage_url())
                .setSvgaUrl(pGift.getSvga_url())
                .setContent(pGift.getContent())
                .setCustom(!"normal".equals(pGift.getType()))
                .setHighlight(pGift.getHighlight())
                .setReceiverName(pGift.getReceiver().getNickname())
                .setFrom(pGift.getFrom())
                .setBannerSvgaUrl(pGift.getBanner_svga_url())
                .setCount(pGift.getNum());
        giftAnimationController.addGift(giftParams);
        // Same extra accost animation rule as onGiftEvent.
        if (!TextUtils.isEmpty(pGift.getImage_url()) && pGift.isShow_custom_anim()) {
            showAccostAnimation(pGift.getImage_url(), pGift.isMyReceive(), false);
        }
    }

    @Override
    public void showSpecialActionDialog(InterAction event) {
        AppCompatActivity app = BaseRuntimeData.getInstance().getCurrentActivity();
        if (app == null) {
            return;
        }
        // Construction and show are wrapped, so any exception is printed and the event is dropped.
        try {
            SpecialActionDialog dialog = new SpecialActionDialog(app, event);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
