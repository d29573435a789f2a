/*
 * Drives the yuanfen tab's data. It loads the user list, top menus and client config, polls
 * television messages on a timer, and runs speed-dating, throw-ball and group-chat requests.
 * Outcomes go to YuanfenView, the router or EventBus. Each RequestDataCallback branches on the
 * response's error fields. State kept between calls includes the menu list, the television list
 * and the id of its newest entry, the polling timer, the pending session id and the throw-ball
 * description. The constructor subscribes to "interaction" pushes handled in onMessages, and
 * onDestroy unsubscribes and cancels the timer.
 */
package yuanfen.ui;

import image.BasePresenter2;
import websocket.AppStartup;
import websocket.SubscribeCallback;

import app.api.ApiFactory;
import app.api.ConfigApi;
import app.api.GroupChatApi;
import app.api.RoomDialogApi;
import app.api.ServiceLocator;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AppMenusP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.TelevisionsListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.SpeedDating;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.meltaro.fox.yuanfen.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import datetime.DateUtil;
import executor.ExecutorHolder;
import mvp.BaseView;

/**
 * 缘分频道 Presenter，负责缘分 tab 的数据请求、轮询以及对应业务的分发处理。
 */
public class YuanfenTabPresenter extends BasePresenter2 implements SubscribeCallback {

    //控制是否开启电视轮询机制
    public static boolean televisionPollingEnabled = true;

    /**
     * Created empty in the constructor and only appended to, so entries from every poll accumulate
     * in arrival order.
     */
    public List<Televisions> televisions = null;

    /**
     * 电视最后一条消息Id
     */
    public String lastTelevisionId;

    /**
     * 轮询的定时器
     */
    public CountDownTimer pollTimer;

    public YuanfenView view;

    /**
     * 抛绣球描述文本
     */
    public String describe;

    /**
     * 速配的 sessionId
     */
    public String pendingTarget;

    /**
     * 顶部菜单
     */
    public List<TabMenu> menus;

    public ConfigApi dataService;

    public RoomDialogApi speedDatingService;

    public GroupChatApi groupChatService;

    //用户列表回调
    public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(false, true, this) {
        @Override
        public void dataCallback(UserListP obj) {
            // Shows the list, then ends the progress that loadUserList started.
            view.showUserList(obj);
            view.requestDataFinish();
        }
    };

    /**
     * Throws if menus is still null or the position is out of range.
     */
    public TabMenu getMenu(int position) {
        return menus.get(position);
    }

    public List<TabMenu> getMenus() {
        return menus;
    }

    public void openMenu(TabMenu menu) {
        view.navigateToMenu(menu);
    }

    /**
     * 抛绣球信息回调
     */
    public RequestDataCallback throwBallCallback = new RequestDataCallback<ThrowBallDialogInfo>(this) {
        @Override
        public void dataCallback(ThrowBallDialogInfo obj) {
            // On a checked response, no error posts events 20 and 6 and opens the throw-ball
            // dialog. Codes -302 and -303 ask the view to close video or voice speed dating. Any
            // other error posts 6 and shows the reason.
            if (checkCallbackData(obj, false)) {
                if (obj.isErrorNone()) {
                    EventBus.getDefault().post(20);
                    EventBus.getDefault().post(6);
                    getRouter().showThrowBallDialog(obj);
                } else if (obj.getError_code() == -302) {
                    view.showCloseDialog("close_video_speed", obj.getError_reason());
                } else if (obj.getError_code() == -303) {
                    view.showCloseDialog("close_voice_speed", obj.getError_reason());
                } else {
                    EventBus.getDefault().post(6);
                    view.showToast(obj.getError_reason());
                }
            }
        }
    };


    public YuanfenTabPresenter(YuanfenView view) {
        this.view = view;
        this.televisions = new ArrayList<>();
        this.dataService = ServiceLocator.locateConfigApi();
        this.speedDatingService = ServiceLocator.locateRoomDialogApi();
        this.groupChatService = ServiceLocator.locateGroupChatApi();
        // Registers for "interaction" messages under this class key, the same key onDestroy passes
        // to unsubscribe.
        AppStartup.getInstance().subscribe(YuanfenTabPresenter.class, "interaction", false, this);
    }

    public void loadUserList() {
        view.showProgress(R.string.loading, false, true);
        ServiceLocator.locateUserApi().fetchUserList(userListCallback);
    }

    public void loadTopMenus() {
        // Menus are fetched only once: any non-null list, even an empty one, skips the request, so
        // refreshState does not reload them after the first success.
        if (this.menus != null) {
            return;
        }
        this.dataService.fetchAppMenus(
                "home_top_nav", new RequestDataCallback<AppMenusP>() {
                    @Override
                    public void dataCallback(AppMenusP p) {
                        // Only a checked, successful response carrying a menu list sets menus.
                        // Otherwise menus stays null and the next call tries again.
                        if (checkCallbackData(p, true)
                                && p.isSuccess()
                                && p.getApp_menus() != null) {
                            YuanfenTabPresenter.this.menus = p.getApp_menus();
                            view.showTopMenus(p.getApp_menus());
                        }
                    }
                }
        );

    }

    public String getPendingTarget() {
        return pendingTarget;
    }

    public void updatePendingTarget(String pendingTarget) {
        this.pendingTarget = pendingTarget;
    }

    /**
     * <p>@param sessionId
     * <br>速配配对接口
     * <br>@return void
     */
    public void requestSpeedDatingMatch(String sessionId) {
        speedDatingService.getSpeedDatingStatus(sessionId, new RequestDataCallback<SpeedDating>(this) {
            @Override
            public void dataCallback(SpeedDating obj) {
                MLog.d("dev_b", "dataCallback(SpeedDating obj) ");
                // A null response posts event 6 and hands the null to checkCallbackData with its
                // second argument set to true.
                if (obj == null) {
                    EventBus.getDefault().post(6);
                    checkCallbackData(obj, true);
                    return;
                }
                //自己关闭抛绣球
                if (obj.getError_code() == -301) {
                    pendingTarget = sessionId;
                    view.showCloseDialog("close_throw_ball", obj.getError_reason());
                } else if (obj.isGeneralError()) {
                    view.showToast(obj.getError_reason());
                } else if (obj.getTip_popup() != null) {
                    if ("fast_dialog_limit".equals(obj.getTip_popup().getStyle())) {
                        pendingTarget = sessionId;
                        //显示提示
                        view.showTipPopup(obj.getTip_popup());
                    } else {
                        getRouter().showTipPopup(obj.getTip_popup());
                    }
                } else if (obj.getRecharge() != null) {
                    getRouter().showRechargeDialog(obj.getRecharge());
                } else {
                    pendingTarget = sessionId;
                    //保存速配对象
                    getAppController().putTempData("speed_dating_obj", obj);
                    getRouter().openFastDialog(sessionId);
                }
            }
        });
    }

    public void pollTelevisions() {
        if (!televisionPollingEnabled) {
            return;
        }
        // Sends lastTelevisionId, the id of the newest entry received so far, which is null until
        // a poll returns entries.
        dataService.fetchTelevisions(lastTelevisionId, new RequestDataCallback<TelevisionsListP>(false, false, this) {

            @Override
            public void dataCallback(int ver, TelevisionsListP obj) {
                super.dataCallback(ver, obj);
                // When ver is -1, the next poll is scheduled 10 seconds later, so polling
                // continues through this outcome.
                if (ver == -1) {
                    MLog.d("dev_c", "televisions dataCallback  status :" + ver);
                    //10秒后重新拉取数据
                    scheduleTelevisionPoll(10);
                }
            }

            @Override
            public void dataCallback(TelevisionsListP obj) {
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == 0) {
                        if (obj.getTelevisions() != null && !obj.getTelevisions().isEmpty()) {
                            // The last element's id becomes the cursor: for ids 5, 8 and 12,
                            // lastTelevisionId becomes "12" and all three entries are appended.
                            lastTelevisionId = String.valueOf(obj.getTelevisions().get(obj.getTelevisions().size() - 1).getId());
                            televisions.addAll(obj.getTelevisions());
                            view.refreshTelevisions();
                        }
                        // The server's update_time sets the delay in seconds. An error response
                        // only shows a toast and schedules nothing, so polling stops until
                        // pollTelevisions is called again.
                        scheduleTelevisionPoll(obj.getUpdate_time());
                    } else {
                        view.showToast(obj.getError_reason());
                    }
                }
            }
        });
    }

    public void scheduleTelevisionPoll(long updateTime) {
        MLog.d("television", "onFinish " + televisionPollingEnabled + "  " + pollTimer);
        // Cancelling first keeps only one timer live in this presenter, so repeated scheduling
        // does not stack polls.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        // The delay is converted to milliseconds, so 10 gives 10000 ms; the one-second ticks do
        // nothing.
        pollTimer = new CountDownTimer(updateTime * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                //每一秒走一次
            }

            @Override
            public void onFinish() {
                MLog.d("television", "onFinish " + televisionPollingEnabled);
                // The flag is checked again when the timer ends, so turning polling off drops the
                // timer here instead of sending another request.
                if (!televisionPollingEnabled) {
                    pollTimer.cancel();
                    pollTimer = null;
                } else {
                    pollTelevisions();
                }
            }
        }.start();
    }

    public CountDownTimer getPollTimer() {
        return pollTimer;
    }

    public Televisions getTelevision(int position) {
        return televisions.get(position);
    }

    public List<Televisions> getTelevisionList() {
        return televisions;
    }


    public void joinGroupChat(String userId, String sessionId) {
        groupChatService.getGroupChatInfo(userId, sessionId, new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(GroupChat obj) {
                if (checkCallbackData(obj, false)) {
                    if (obj.isSuccess()) {
                        getRouter().openGroupChat(obj);
                    } else {
                        view.showToast(obj.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * 检查是否显示生日展示弹出   true-设置已完成显示 反之未显示
     */
    public boolean isBirthdayShown() {
        // The key joins "birthday", the user id and today's date, so the flag is per user and per
        // day. For user 42 it is "birthday42" followed by the date string.
        return SPManager.getInstance().getBoolean("birthday" + getUser().getId() + DateUtil.today(),
                false);
    }


    public void markBirthdayShown() {
        SPManager.getInstance().putBoolean("birthday" + getUser().getId() + DateUtil.today(), true);
    }


    /**
     * 关闭速配
     */
    public void closeDatingSession(String session_id) {
        ServiceLocator.locateRoomDialogApi().getSpeedDating(session_id, "close", new RequestDataCallback<SpeedDating>(false, true) {
            @Override
            public void dataCallback(SpeedDating obj) {
                view.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == 0) {
                        // After a successful close, this requests throw-ball info again through
                        // throwBallCallback.
                        fetchSpeedDatingInfo();
                    } else {
                        view.showToast(obj.getError_reason());
                    }
                }
            }
        });

    }

    /***
     * 关闭抛绣球后发起速配匹配
     */
    public void confirmCountdown(String sessionId) {
        ServiceLocator.locateRoomDialogApi().confirmDialog("close", new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol obj) {
                // hideProgress runs on every response. Only a successful close posts event 21 and
                // retries the match for sessionId; a failure posts 6.
                view.hideProgress();
                if (checkCallbackData(obj, false)) {
                    if (obj.isErrorNone()) {
                        EventBus.getDefault().post(21);
                        requestSpeedDatingMatch(sessionId);
                    } else {
                        EventBus.getDefault().post(6);
                    }
                }
            }
        });
    }

    /***
     *  获取抛绣球信息
     */
    public void fetchSpeedDatingInfo() {
        // Results go to throwBallCallback, which can open the dialog, whereas checkThrowBall uses
        // the "check" action and only records state.
        ServiceLocator.locateRoomDialogApi().getThrowBallDialog("", throwBallCallback);
    }

    /**
     * 关闭速配
     */
    public void closeDatingWithNotice(String sessionId) {
        // Sends the same close request as closeDatingSession, but on success it tells the view
        // which session closed instead of reloading throw-ball info.
        speedDatingService.getSpeedDating(sessionId, "close", new RequestDataCallback<SpeedDating>(false, true) {
            @Override
            public void dataCallback(SpeedDating obj) {
                view.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == 0) {
                        view.notifySpeedDatingClosed(sessionId);
                    } else {
                        view.showToast(obj.getError_reason());
                    }
                }
            }
        });

    }

    public String getDescribe() {
        return describe;
    }

    @Override
    public void onStatus(int status) {
    }

    public void checkThrowBall() {
        ServiceLocator.locateRoomDialogApi().getThrowBallDialog("check", new RequestDataCallback<ThrowBallDialogInfo>(this) {
            @Override
            public void dataCallback(ThrowBallDialogInfo obj) {
                if (checkCallbackData(obj, false)) {
                    if (obj.isErrorNone()) {
                        // describe changes only on success and is read through getDescribe. A
                        // non-empty dialog id also posts event 20.
                        describe = obj.getDescribe();
                        if (!TextUtils.isEmpty(obj.getDialog_id())) {
                            EventBus.getDefault().post(20);
                        }
                    } else {
                        MLog.e("dev_d", obj.getError_reason());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps a pending onFinish from polling after destruction; the static
        // polling flag is left unchanged.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        AppStartup.getInstance().unsubscribe(YuanfenTabPresenter.class);
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void onMessages(String action, List list) {
        if (list == null) {
            return;
        }
        if (TextUtils.equals(action, "interaction")) {
            // Only the first element is inspected, cast to InterAction.
            InterAction item = (InterAction) list.get(0);
            // The grab dialog and the newbie-guide update are posted to the main executor, while
            // the close-throw-ball branch posts event 21 on the calling thread.
            if (item.isThrowBall()) {
                //有人抛出绣球，弹出抢绣球
                ExecutorHolder.getInstance().getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        getRouter().showGrabBallDialog(item);
                    }
                });
            } else if (item.isCloseThrowBall()) {
                EventBus.getDefault().post(21);
            } else if (item.isCloseNewbieTaskGuide()) {
                //关闭新人任务引导入口
                ExecutorHolder.getInstance().getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        view.hideNewbieTaskGuide();
                    }
                });
            }
        }
    }

    /**
     * 确认完善资料
     */
    public void markProfileGuideClosed() {
        dataService.clearCache("close_guide_complete_profile");
    }

    /**
     * 判断是否显示红包引导
     *
     * @return boolean
     */
    public boolean shouldShowRedpacketGuide() {
        // Compares the current time with the time stored for this user, letting DateUtil.isNewDay
        // decide; this method does not write that time.
        long lastTime = SPManager.getInstance().getLong("last_show_redpacket_guide_time" + getUser().getId());
        return DateUtil.isNewDay(System.currentTimeMillis(), lastTime);
    }

    /**
     * 客户端配置（生日、排行榜、首页背景），全应用缓存在 "client_config"；还没取到时为 null
     */
    public ClientConfigP getClientConfigP() {
        // Returns the entry that refreshState saves under the same key.
        return (ClientConfigP) ApiFactory.getDialogApi().getValue("client_config", false);
    }

    /**
     * 重新取客户端配置并刷新生日与完善资料引导，再取顶部菜单
     */
    public void refreshState() {
        dataService.fetchClientConfig(new RequestDataCallback<ClientConfigP>() {
            @Override
            public void dataCallback(ClientConfigP config) {
                // The config is cached and the guide refreshed only on a checked, error-free
                // response, but loadTopMenus runs after every response.
                if (checkCallbackData(config, false) && config.isErrorNone()) {
                    ApiFactory.getDialogApi().save("client_config", config);
                    // 已退出登录时页面也要关了，不再刷新
                    if (getUser() != null) {
                        view.refreshProfileGuide();
                    }
                }
                loadTopMenus();
            }
        });
    }
}
