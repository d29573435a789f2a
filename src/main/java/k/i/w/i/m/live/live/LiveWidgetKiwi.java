/*
 * Runs the anchor's side of a live room. It builds the screen's views, asks for the camera
 * permission, and once that is granted loads a plugin, joins the RTC channel with a local preview
 * and starts the on-air timer. LiveWidgetPresenter does the network work and calls back through
 * the LiveWidgetView methods here for chats, gifts, banners, room status and PK updates, while RTC
 * engine events arrive through agoraStatus, which rejoins the channel after failures. PK states
 * reported through setPkState swap dialogs, resize the chat area and set up cross-channel media
 * relay. Shared state lives in fields such as room, presenter and surfaceView, and in the flags
 * isDestroyed and isReleased, which onDestroy sets so that late callbacks do nothing.
 */
package k.i.w.i.m.live.live;

import agora.AgoraStatusInfo;
import agora.EventListener;
import agora.EventListenerDefaults;
import agora.VideoProfile;

import agoracallback.AgoraListener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import barrage.BaseAdapter;
import barrage.DataSource;

import base.BasePresenter;
import base.ImageLoader;

import chatinput.ChatInputCallbackDefaults;

import com.braletia.chatinput.ChatInput2;
import com.braletia.chatinput.EmoticonTextView;
import com.braletia.shape.AnsenImageView;
import com.app.activity.BaseWidget;
import com.app.dialog.ChoiceDialog;
import com.app.dialog.ChoiceDialogListenerDefaults;
import com.app.dialog.ConfirmDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Emoticon;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.FightChannelInfo;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.LevelUpgradeInfo;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.LiveUser;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.WishBanner;
import com.app.plugin.PluginB;
import com.app.util.DisplayHelper;
import com.app.util.EmoticonUtil;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.StatusBarHelper;
import com.app.views.guideview.GuideBuilder;
import com.app.views.guideview.GuideShape;
import com.app.views.guideview.GuideView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.faceunity.ui.BeautyControlView;
import com.kaisengao.likeview.like.KsgLikeView;
import com.torviren.livemessage.adapter.RoomChatAdapter;
import com.torviren.livemessage.views.RoomChatView;
import com.torviren.livemessage.views.VipChatView;
import com.torviren.livemessage.views.VipOnlineNoticeView;
import com.bravatro.barrage.ui.BarrageView;
import com.bravatro.giftview.GiftEntranceView;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.dialog.SpecialEffectsManagementDialog;
import com.youth.banner.Banner;

import config.LiveConfig;

import controller.AppController;
import controller.TimeUtil;

import executor.ExecutorHolder;

import gift.GiftCallbackDefaults;

import guard.ClickGuard;

import guide.GuideLayoutInfo;

import io.agora.rtc.mediaio.AgoraSurfaceView;
import io.agora.rtc.video.ChannelMediaInfo;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;

import java.util.List;
import java.util.Map;

import k.i.w.i.m.airdropview.AirDropView;
import k.i.w.i.m.live.R;
import k.i.w.i.m.live.dialog.InviteAgainDialog;
import k.i.w.i.m.live.dialog.MoreMenuDialogKiwi;
import k.i.w.i.m.live.dialog.pk_invite.LiveInviteConfirmDialog;
import k.i.w.i.m.live.dialog.pk_invite.LivePKInviteDialog;
import k.i.w.i.m.live.dialog.pk_rank.LivePKRankingDialog;
import k.i.w.i.m.live.liveonlineuser.LiveOnlineUserDialogKiwi;
import k.i.w.i.m.live.ranking.LiveRankingDialogKiwi;
import k.i.w.i.m.live.views.LivePKViewKiwi;
import k.i.w.i.m.live.views.LiveTopViewKiwi;
import k.i.w.i.m.live.views.StationGiftViewKiwi;
import k.i.w.i.m.upgrade_remind.LiveUpgradeRemindDialog;

import layoutadjust.LayoutAdjuster;

import listener.ConfirmListener;
import listener.NormalClickListener;

import livedialog.CloseListenerDefaults;
import livedialog.LiveCloseDialog;
import livedialog.ReportDefaults;

import livehelper.LiveHelper;
import livehelper.NobleHelper;

import livewidget.LiveWidgetPresenter;
import livewidget.LiveWidgetView;

import permission.PermissionCallback;
import permission.PermissionDenied;
import permission.PermissionDialog;

import pk.PkState;

import plugin.PluginManager;

import app.rtc.engine.RtcManager;

import slider.SliderItem;

import userinfo.MessageTarget;

import wish.WishListDialog;

import wishbanner.WishBannerAdapter;

import z.albert.wish_list_f.WishTipDialog;

/**
 * Serves three roles: the presenter's view (LiveWidgetView), the RTC engine's event listener
 * (EventListener) and an AgoraListener. The presenter and the engine call into it, and most UI
 * work runs on fields that onCreateContent assigns.
 */
public class LiveWidgetKiwi extends BaseWidget implements LiveWidgetView, EventListener, AgoraListener {

    /**
     * Feeds barrageView. appendChats pushes chat batches into it, while roomChatView gets single
     * chats through showChat and history through showChatHistory.
     */
    public BarrageAdapter barrageAdapter;
    /**
     * The last list passed to showWishBanners, stored even when it is null or empty.
     */
    public List<WishBanner> wishBanners;
    public Banner heartBanner;
    public KsgLikeView likeView;
    public LinearLayout moreViewContainer;
    /**
     * Built on the first exit outside a PK and reused after that; it is only recoloured on each
     * show.
     */
    public ChoiceDialog closeConfirmDialog;
    public BarrageView.Options barrageOptions;
    /**
     * Set from the app's background flag when the room closes; onResume then asks the presenter to
     * sync. onReconnect and setupRoomUi clear it.
     */
    public boolean isInBackground;
    public MessageTarget userInfoDialog;
    /**
     * Created lazily in getPresenter. fillAdvertising and BarrageViewHolder call it without a null
     * check, so getPresenter must have run before them.
     */
    public ImageLoader mediaHelper;
    public LiveTopViewKiwi topView;
    public ChoiceDialog pkCancelDialog;
    public StationGiftViewKiwi stationGiftView;
    public MoreMenuDialogKiwi moreMenuDialog;
    public LivePKRankingDialog pkRankingDialog;
    public LiveRankingDialogKiwi rankingDialog;
    /**
     * The room passed in as the widget's parameter. setupRoomUi overwrites its owner fields with
     * the current user, and showUserCard updates its fight status.
     */
    public Room room;
    /**
     * Filled by initBarrage and handed to each barrage item so emoticon codes in chat text can be
     * drawn.
     */
    public Map<String, Emoticon> emoticonMap;
    public AnsenImageView pkIcon;
    public LiveOnlineUserDialogKiwi onlineUserDialog;
    public ImageView shareIcon;
    public LivePKInviteDialog pkInviteDialog;
    public InviteAgainDialog inviteAgainDialog;
    public LiveWidgetPresenter presenter;
    public VipChatView vipChatView;
    public View rectifyLayout;
    public VipOnlineNoticeView vipNoticeView;
    public GiftView giftView;
    public SliderLayout bannerSlider;
    public GiftEntranceView giftEntranceView;
    public ChatInput2 chatInput;
    public LinearLayout sideAdContainer;
    public ImageView menuIcon;
    public LivePKViewKiwi pkView;
    public BarrageView barrageView;
    public FrameLayout videoContainer;
    public WishListDialog wishDialog;
    public AirDropView airDropView;
    public LiveInviteConfirmDialog inviteConfirmDialog;
    public TextView rectifyText;
    public RoomChatView roomChatView;
    public LinearLayout topAdContainer;
    public TextView fakeInputText;
    public WishBannerAdapter wishBannerAdapter;
    /**
     * The local camera surface. It is created on the first attachSurface, handed between
     * videoContainer and pkView during a PK, and set to null in onDestroy.
     */
    public SurfaceView surfaceView;
    public BeautyControlView beautyView;
    public SpecialEffectsManagementDialog effectsDialog;
    public PagerIndicator pagerIndicator;
    /**
     * Volatile so that the write in onDestroy is seen by a plugin-load callback running on another
     * thread.
     */
    public volatile boolean isDestroyed = false;
    /**
     * Set in onDestroy just before the engine leaves the channel; rejoinChannel reads it and
     * returns when it is set.
     */
    public boolean isReleased = false;
    /**
     * The thread that drives the on-air timer. startTimer replaces it and stopTimer interrupts it
     * and clears it.
     */
    public Thread timerThread = null;
    /**
     * Seconds on air. The timer thread increments it, updateTopTimer formats it, and it is reset
     * to 0 when the timer thread is interrupted.
     */
    public int elapsedSeconds = 0;
    /**
     * The six heart drawables that likeView draws when a tap on the video adds a favour.
     */
    public Integer[] heartIcons = new Integer[]{R.mipmap.heart0, R.mipmap.heart1, R.mipmap.heart2,
            R.mipmap.heart3, R.mipmap.heart4, R.mipmap.heart5};

    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that constructs
     * the widget. This lets the timer thread request updates while updateTopTimer touches topView
     * on that thread.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The timer thread only sends what = 0; any other message is ignored.
            if (msg.what == 0) {
                updateTopTimer();
            }
        }
    };

    /**
     * Root view height in pixels, captured once from the first positive layout measurement. A
     * value of 0 means it has not been measured yet, and adjustChatHeight then falls back to the
     * app height.
     */
    public int screenHeight = 0;

    /**
     * Handles the dialog shown when another anchor invites this room to a PK.
     */
    public LiveInviteConfirmDialog.InviteConfirmListener inviteConfirmListener = new LiveInviteConfirmDialog.InviteConfirmListener() {
        @Override
        public void onAccept(LiveFight fight) {
            // Accepting and rejecting both answer the server through respondFight, with 1 for
            // accept and 0 for reject.
            presenter.respondFight(fight.getFight_id(), 1);
        }

        @Override
        public void onIgnore(LiveFight fight) {
            // Ignoring sends nothing to the server; it only puts the local PK state back to NONE.
            presenter.setPkState(PkState.NONE);
        }

        @Override
        public void onReject(LiveFight fight) {
            presenter.respondFight(fight.getFight_id(), 0);
        }
    };

    /**
     * Opens the profile card of a chat line's sender. Chats or senders that are null are ignored.
     */
    public RoomChatAdapter.ChatClickListener roomChatListener = new RoomChatAdapter.ChatClickListener() {
        @Override
        public void onSenderClick(RoomChat chat) {
            if (chat == null) {
                return;
            }
            User user = chat.getSender();
            if (user == null) {
                return;
            }
            openUserCard(user, presenter.getRoomId());
        }
    };

    /**
     * Only onGiftSent does work here: it calls showGift, which closes the panel and plays the gift
     * effect. The other callbacks go to the shared defaults.
     */
    public GiftView.GiftCallback giftListener = new GiftView.GiftCallback() {
        @Override
        public void onGiftSent(Gift gift) {
            showGift(gift);
        }

        @Override
        public void onGiftPanelShow() {
            GiftCallbackDefaults.onGiftPanelShow(this);
        }

        @Override
        public void onGiftPanelHide() {
            GiftCallbackDefaults.onGiftPanelHide(this);
        }

        @Override
        public void onGiftSelected(Gift gift, String source) {
            GiftCallbackDefaults.onGiftSelected(this, gift, source);
        }
    };

    /**
     * Only a grant moves on to joinLiveChannel. A denial, whether forced or not, is only logged,
     * so the room never joins the channel.
     */
    public PermissionCallback permissionListener = new PermissionCallback() {
        @Override
        public void onForceDenied(int requestCode) {
            MLog.r(" live没有摄像头权限");
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<PermissionDenied> permissions) {
            MLog.r(" live 没有摄像头权限");
        }

        @Override
        public void onPermissionsGranted(int requestCode) {
            MLog.r(" live 有摄像头权限");
            joinLiveChannel();
        }
    };

    /**
     * Callbacks from the PK view. Each one acts only while the presenter has a current fight, and
     * most also require the presenter to report that a fight is running.
     */
    public LivePKViewKiwi.PkCallback pkListener = new LivePKViewKiwi.PkCallback() {
        @Override
        public void onMuteToggle(boolean muteAudio) {
            LiveFight fight = presenter.getCurrentFight();
            if (fight != null && presenter.isInFight()) {
                int otherUid = fight.getOther_user_id();
                // Mutes or unmutes the opposing anchor by their user id, which is also their RTC
                // uid. The choice is then shown as a toast and stored on the presenter.
                RtcManager.getInstance().muteRemoteAudio(otherUid, muteAudio);
                showToast(muteAudio ? R.string.close_other_anchor_mic : R.string.open_other_anchor_mic);
                presenter.setPkMute(muteAudio);
            }
        }

        @Override
        public void onCoverClick() {
            LiveFight fight = presenter.getCurrentFight();
            if (fight != null && presenter.isInFight()) {
                // Builds a minimal User with only the opponent's id and noble level, which is
                // enough for openUserInfo to load the card by id.
                User u = new User();
                u.setId(fight.getOther_user_id());
                u.setNoble_level(fight.getOther_noble_level());
                openUserInfo(u, presenter.getRoomId(), true);
            }
        }

        @Override
        public void onRankChecked(boolean ranking) {
            // The dialog and its gift callback are built once. setPkState(NONE) drops the
            // instance, so the next check builds a fresh one.
            if (pkRankingDialog == null) {
                pkRankingDialog = new LivePKRankingDialog(getContext());
                pkRankingDialog.setCallback(new LivePKRankingDialog.RankingCallback() {
                    @Override
                    public void onSendGift() {
                        showGiftDialog();
                    }
                });
            }
            if (presenter == null) {
                return;
            }
            LiveFight fight = presenter.getCurrentFight();
            if (fight == null) {
                return;
            }
            // The fight is stamped with this room's id before it is shown. Integer.parseInt throws
            // NumberFormatException if the presenter's room id is not numeric.
            fight.setRoom_id(Integer.parseInt(presenter.getRoomId()));
            pkRankingDialog.setData(presenter.getPkState(), fight, ranking, true);
            pkRankingDialog.show();
        }

        // The PK view hands the local surface back when it stops showing it. A null argument keeps
        // the surface already held, and the surface is then put back as the first child of
        // videoContainer.
        @Override
        public void onSurfaceRemoved(SurfaceView surface) {
            if (surface != null) {
                surfaceView = surface;
            }
            attachSurface(videoContainer);
        }
    };

    /**
     * Callbacks from the top bar. The anchor-info and follow clicks do nothing on the anchor side.
     */
    public LiveTopViewKiwi.LiveTopCallback topListener = new LiveTopViewKiwi.LiveTopCallback() {
        @Override
        public void onCloseClick() {
            MLog.r("手动关闭直播间");
            // Routed through handleBackExit, so the close button and the back key ask for the same
            // confirmation.
            handleBackExit();
        }

        @Override
        public void onOnlineNumClick() {
            if (onlineUserDialog == null) {
                // Created once and reused; each open runs a fresh search of the room's online
                // users.
                onlineUserDialog = new LiveOnlineUserDialogKiwi(getActivity());
            }
            onlineUserDialog.searchUsers(presenter.getRoomId(), true);
            onlineUserDialog.show();
        }

        @Override
        public void onUserAction(User user, String liveId, boolean isAnchor) {
            if (user == null) {
                return;
            }
            openUserInfo(user, liveId, isAnchor);
        }

        @Override
        public void onTopInfoClick(Room a_room) {
            if (a_room == null) {
                return;
            }
            if (rankingDialog == null) {
                rankingDialog = new LiveRankingDialogKiwi(getContext());
            }
            // The ranking dialog takes the room id as a string, so the int id is concatenated onto
            // an empty string.
            rankingDialog.showRanking("" + a_room.getId(), true);
            rankingDialog.show();
        }

        @Override
        public void onAnchorInfoClick(Room a_room) {

        }

        @Override
        public void onFollowClick(int state) {

        }
    };

    /**
     * Handles taps on the video area and the air-drop entry; addViewAction wires both of them to
     * this listener.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.zhubo_live_video) {
                // A tap on the video adds a floating heart and asks the presenter to switch the
                // video source with argument 1.
                likeView.addFavor();
                presenter.switchVideoSource(1);
            } else if (view.getId() == R.id.air_drop_view && airDropView != null) {
                airDropView.setRoomId(presenter.getRoomId());
                airDropView.show();
            }
        }
    };

    /**
     * Handles the bottom bar, the share button, the menu and the beauty panel, and dispatches on
     * the clicked view's id.
     */
    public NormalClickListener normalClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.item_inputbox_fake) {
                showChatInput();
            } else if (v.getId() == R.id.iv_share) {
                shareRoom();
            } else if (v.getId() == R.id.iv_menu) {
                if (room == null) {
                    return;
                }
                showMoreMenuDialog();
            } else if (v.getId() == R.id.beauty_control_view) {
                // A tap on the beauty panel itself hides it, but only when a broadcast object
                // exists.
                if (presenter.getBroadcast() == null) {
                    return;
                }
                if (beautyView != null && beautyView.getVisibility() == VISIBLE) {
                    beautyView.setVisibility(GONE);
                }
            } else if (v.getId() == R.id.iv_send_gift) {
                showGiftDialog();
            } else if (v.getId() == R.id.iv_pk) {
                // Acts on the PK button by state. With no PK (or no state yet) it opens the invite
                // dialog; while this side is inviting it offers to cancel; during a match, fight
                // or settlement it only shows a toast. The INVITED state has no branch, so the tap
                // does nothing.
                PkState state = presenter.getPkState();
                if (state == null || state.getStatus() == PkState.NONE) {
                    if (pkInviteDialog == null) {
                        pkInviteDialog = new LivePKInviteDialog(getContext());
                    }
                    pkInviteDialog.setRoomId(presenter.getRoomId());
                    pkInviteDialog.setListener(pkInviteListener);
                    pkInviteDialog.show();
                } else if (state.getStatus() == PkState.INVITING) {
                    if (pkCancelDialog == null) {
                        // The cancel dialog is built once and bound to closeDialogListener, whose
                        // confirm cancels the pending PK invite.
                        pkCancelDialog = new ChoiceDialog(mActivity, "撤销PK申请？", "", closeDialogListener);
                    }
                    pkCancelDialog.show();
                } else if (state.getStatus() == PkState.MATCHED || state.getStatus() == PkState.FIGHTING || state.getStatus() == PkState.SETTLING) {
                    showToast("您正在PK中");
                }
            } else if (v.getId() == R.id.air_drop_view && airDropView != null) {
                airDropView.setRoomId(String.valueOf(presenter.getRoomId()));
                airDropView.show();
            }
        }
    };

    /**
     * Listener for the PK cancel dialog. Only confirm acts, by cancelling the outgoing PK invite.
     */
    public ChoiceDialog.ChoiceDialogListener closeDialogListener = new ChoiceDialog.ChoiceDialogListener() {
        @Override
        public void onConfirm(String type, String content) {
            presenter.cancelPkInvite();
        }

        @Override
        public void onNeutral(String type) {
            ChoiceDialogListenerDefaults.onDismiss(this, type);
        }

        @Override
        public void onCancel(String type) {
            ChoiceDialogListenerDefaults.onCancel(this, type);
        }
    };

    /**
     * Called when the anchor sends a PK invite. It stores the fight as current and marks this side
     * as INVITING; a null fight changes nothing.
     */
    public LivePKInviteDialog.InviteListener pkInviteListener = new LivePKInviteDialog.InviteListener() {
        @Override
        public void onInvite(LiveFight fight) {
            if (fight != null) {
                presenter.setCurrentFight(fight);
                presenter.setPkState(PkState.INVITING);
            }
        }
    };

    public SliderItem.OnItemClickListener bannerListener = new SliderItem.OnItemClickListener() {
        @Override
        public void onItemClick(SliderItem slider) {
            // setupBanner stores each banner's redirect URL in the slider's title, so the title is
            // read back here as the link. An empty title makes the tap do nothing.
            String redirectUrl = slider.getTitle();
            if (!TextUtils.isEmpty(redirectUrl)) {
                presenter.getRouter().openUrl(redirectUrl);
            }
        }
    };

    /**
     * Used by the PK exit dialog. Confirm closes the room through the presenter and collapses the
     * chat input panels; cancel does nothing.
     */
    public LiveCloseDialog.CloseListener leaveConfirmListener = new LiveCloseDialog.CloseListener() {
        @Override
        public void onConfirm() {
            MLog.r("live 主播主动关闭直播");
            presenter.closeRoom();
            if (chatInput != null) {
                chatInput.hidePanelsAndResetButtons();
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onDismiss() {
            CloseListenerDefaults.onDismiss(this);
        }
    };

    /**
     * Used by the plain close dialog, with the same confirm action as leaveConfirmListener.
     */
    public ChoiceDialog.ChoiceDialogListener closeConfirmListener = new ChoiceDialog.ChoiceDialogListener() {
        @Override
        public void onConfirm(String content, String type) {
            MLog.r("live 主播主动关闭直播");
            presenter.closeRoom();
            if (chatInput != null) {
                chatInput.hidePanelsAndResetButtons();
            }
        }

        @Override
        public void onNeutral(String type) {

        }

        @Override
        public void onCancel(String content) {
            ChoiceDialogListenerDefaults.onCancel(this, content);
        }
    };

    public ChatInput2.ChatInputCallback inputListener = new ChatInput2.Callback() {
        @Override
        public void onPanelClosed() {
            // The reverse of showChatInput: the bottom bar comes back and the input widget is
            // hidden.
            setVisibility(moreViewContainer, VISIBLE);
            chatInput.setVisibility(GONE);
        }

        @Override
        public void onSendMessage(int type, String message, String originalContent) {
            // Fast repeat sends are dropped. Type 0 is passed as true. The input is emptied and,
            // on the next frame, the chat list drops its unread count and scrolls to the newest.
            if (!ClickGuard.isFastClick() && message != null && chatInput != null) {
                presenter.sendMessage(type == 0, message);
                chatInput.setContent("");
                if (roomChatView != null) {
                    roomChatView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (roomChatView != null) {
                                roomChatView.clearMessages();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onKeyboardShown() {
        }

        @Override
        public void onPanelChanged(boolean keyboardVisible) {
            ChatInputCallbackDefaults.onPanelChanged(this, keyboardVisible);
        }

        @Override
        public void onAttached() {
            ChatInputCallbackDefaults.onAttached(this);
        }

        @Override
        public void onKeyboardHidden() {
        }

        @Override
        public void onEmoticonImageClick(EmoticonImage image) {
            ChatInputCallbackDefaults.onEmoticonImageClick(this, image);
        }

        @Override
        public void onTextChanged(CharSequence text) {
            ChatInputCallbackDefaults.onTextChanged(this, text);
        }

        @Override
        public void onRedPacketFinished() {
            ChatInputCallbackDefaults.onRedPacketFinished(this);
        }

        @Override
        public void onMoreViewClick(View view) {
            ChatInputCallbackDefaults.onMoreViewClick(this, view);
        }

        @Override
        public void onGiftClick() {
            ChatInputCallbackDefaults.onGiftClick(this);
        }

        @Override
        public void onImageClick() {
            ChatInputCallbackDefaults.onImageClick(this);
        }

        @Override
        public void onEmoticonClick() {
            ChatInputCallbackDefaults.onEmoticonClick(this);
        }
    };

    public InviteAgainDialog.InviteAgainListener inviteAgainListener = new InviteAgainDialog.InviteAgainListener() {
        @Override
        public void onAccept(LiveFight fight) {
            presenter.respondFight(fight.getFight_id(), 1);
        }

        @Override
        public void onInviteAgain(LiveFight fight) {
            presenter.inviteAgain(fight.getOther_room_id(), "once_more");
        }

        @Override
        public void onReject(LiveFight fight) {
            presenter.respondFight(fight.getFight_id(), 0);
        }
    };

    public LiveWidgetKiwi(Context context) {
        super(context);
    }

    public LiveWidgetKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveWidgetKiwi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the per-second on-air counter. A timer that is still running is interrupted first;
     * its catch block resets elapsedSeconds to 0, so a restart counts from zero.
     */
    public final void startTimer() {
        if (timerThread != null && timerThread.isAlive()) {
            timerThread.interrupt();
        }
        // 每秒刷新一次开播时长
        timerThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Loops until interrupted. Each pass sleeps one second, asks timerHandler to
                    // redraw the duration and then adds one second.
                    while (true) {
                        Thread.sleep(1000L);
                        sendTimerMessage();
                        elapsedSeconds++;
                    }
                } catch (Exception e) {
                    elapsedSeconds = 0;
                    e.printStackTrace();
                    return;
                }
            }
        };
        timerThread.start();
    }

    /**
     * Runs through timerHandler, so topView is updated on the handler's thread rather than the
     * timer thread. For example, 125 elapsed seconds are formatted by TimeUtil.formatDuration.
     */
    public final void updateTopTimer() {
        topView.setDuration(TimeUtil.formatDuration(elapsedSeconds));
    }

    /**
     * Called from the timer thread. The message carries only what = 0, which is the code
     * handleMessage checks for.
     */
    public final void sendTimerMessage() {
        Message msg = timerHandler.obtainMessage();
        msg.what = 0;
        timerHandler.sendMessage(msg);
    }

    // 等待美颜相机释放完成
    public final void waitCameraRelease() {
        // Blocks the calling thread, polling every 500 ms until the broadcast reports that its
        // camera is ready to be released. With no presenter or broadcast it returns at once. An
        // interrupt is printed and the loop keeps polling.
        if (presenter != null && presenter.getBroadcast() != null) {
            do {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (!presenter.getBroadcast().faceunityCameraIsReadyRelease());
        }
    }

    /**
     * Interrupts the timer thread, which ends it and resets the count. Pending redraw messages are
     * then removed, so no late update reaches topView.
     */
    public final void stopTimer() {
        if (timerThread != null && timerThread.isAlive()) {
            timerThread.interrupt();
        }
        timerThread = null;
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops cross-channel media relay. It is called when the PK state returns to NONE.
     */
    public final void clearAgoraRoute() {
        RtcManager.getInstance().stopChannelRelay();
    }

    /**
     * The permission request comes first, because joining the channel waits for the grant. After
     * that the gift view is set up for this room's owner, the PK button is shown only when the
     * room's fight status is 1, and the PK guide is scheduled.
     */
    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        registerCameraListener();
        if (giftView != null) {
            giftView.init(mActivity, room.getUser_id(), "live", true);
        }
        if (room != null) {
            setVisibility(R.id.iv_pk, room.getFight_status() == 1);
        }
        showPkGuide();
    }

    /**
     * Shows the one-time PK guide over the PK button after a 300 ms delay, so the button has been
     * laid out. It is skipped when there is no PK button.
     */
    public final void showPkGuide() {
        if (pkIcon == null) {
            return;
        }
        pkIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The guide appears only when PK is enabled for the room and
                // presenter.isGuideShown("LIVE_PK") returns true.
                if (room.getFight_status() == 1 && presenter.isGuideShown("LIVE_PK")) {
                    GuideBuilder builder = new GuideBuilder(getActivity());
                    builder.addHighlight(R.id.iv_pk, new GuideLayoutInfo(R.layout.guide_live_pk, R.id.iv_point)).setShape(GuideShape.NOLIGHT).setOnDismissListener(new GuideView.OnDismissListener() {
                        @Override
                        public void dismiss() {
                            presenter.markGuideShown("LIVE_PK");
                        }
                    })
                            .build();
                    // The key is marked both right away and again when the guide is dismissed, so
                    // the mark is recorded even if the guide is never dismissed.
                    presenter.markGuideShown("LIVE_PK");
                    builder.show();
                }
            }
        }, 300L);
    }

    @Override
    public void onRoomClosed() {
        // Records whether the app was in the background when the room closed; onResume uses this
        // to decide whether to resync.
        isInBackground = BaseRuntimeData.getInstance().isBack();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is offered to the chat input before normal dispatch, and the result of
        // normal dispatch is still returned.
        if (chatInput != null) {
            chatInput.handleTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Rebuilds the slider from the banner list, with one slider per banner in list order. A null
     * or empty list hides the slider.
     */
    public void setupBanner(List<com.app.model.protocol.bean.Banner> banners, SliderLayout bannerSlider) {
        if (bannerSlider == null) {
            return;
        }
        // Existing slides are removed first, so repeated calls replace the banners instead of
        // adding to them.
        bannerSlider.removeAllSliders();
        if (banners != null && banners.size() > 0) {
            bannerSlider.setVisibility(VISIBLE);
            for (int i = 0; i < banners.size(); i++) {
                SliderItem sliderView = new DiscoverySliderView(BaseRuntimeData.getInstance().getContext());
                sliderView.setImageUrl(banners.get(i).getImage_url()).setScaleType(ImageView.ScaleType.FIT_XY);
                sliderView.setClickListener(bannerListener);
                sliderView.setPosition(i);
                // The redirect URL is stored as the title; bannerListener reads it back when a
                // slide is tapped.
                sliderView.setTitle(banners.get(i).getRedirect_url());
                bannerSlider.addSlider(sliderView);
            }
        } else {
            bannerSlider.setVisibility(GONE);
        }
        // A single banner has nothing to cycle to, so auto-cycling stops and the page indicator is
        // hidden. With two or more banners both stay as they were.
        if (banners != null && banners.size() == 1) {
            bannerSlider.stopAutoCycle();
            bannerSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }

    /**
     * Refreshes the air-drop view if it exists; onResume and onNewIntent call it before fetching
     * air-drop info again.
     */
    public final void refreshAirDrop() {
        if (airDropView != null) {
            airDropView.refresh();
        }
    }

    /**
     * Builds the screen. A missing room parameter finishes the screen before any other view is
     * looked up. Otherwise the presenter gets the room first, the views and their listeners are
     * wired next, and presenter.start() runs last, when every view it may call back into exists.
     */
    @Override
    public void onCreateContent() {
        loadLayout(R.layout.layout_live_widget_kiwi);
        videoContainer = findViewById(R.id.zhubo_live_video);
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);
        // The widget's parameter must be a Room; any other non-null type makes this cast throw
        // ClassCastException.
        room = (Room) getParam();
        if (room == null) {
            MLog.i("live", " anchorRoom is null");
            finish();
            return;
        }
        presenter.initRoom(room);
        topView = findViewById(R.id.live_top_view);
        topView.setCallBack(topListener);

        pkIcon = findViewById(R.id.iv_pk);

        pkView = findViewById(R.id.live_pk_view);
        pkView.setPresenter(presenter);
        pkView.setCallBack(pkListener);

        fakeInputText = findViewById(R.id.item_inputbox_fake);
        chatInput = findViewById(R.id.chat_input);
        chatInput.setCallback(inputListener);
        chatInput.setHint("和大家聊聊天～");

        roomChatView = findViewById(R.id.roomChatView);
        vipChatView = findViewById(R.id.ll_vip_message);
        vipNoticeView = findViewById(R.id.vip_online_notice);
        giftEntranceView = findViewById(R.id.iv_send_gift);
        menuIcon = findViewById(R.id.iv_menu);
        // A red dot on the more-menu stays visible until showMoreMenuDialog first stores false
        // under this key; the default is true.
        boolean show = SPManager.getInstance().getBoolean(getNewFunctionKey(), true);
        setVisibility(R.id.point_more_function, show);

        airDropView = findViewById(R.id.air_drop_view);
        heartBanner = findViewById(R.id.heart_banner);

        airDropView.setListener(new AirDropView.AirDropListener() {
            @Override
            public void onSend(String id, String sendNum, String password) {
                presenter.sendAirDrop(id, sendNum, password);
            }

            @Override
            public void onOpenList() {
                presenter.fetchAirDropInfo();
            }

            @Override
            public void onActivityClick(AirDropActivities activity) {
                presenter.submitAirDropActivity(activity);
            }

            @Override
            public void onRecharge() {
                showGiftDialog();
            }
        });
        airDropView.setSource("room");
        shareIcon = findViewById(R.id.iv_share);
        giftView = findViewById(R.id.giftview);
        sideAdContainer = findViewById(R.id.ll_side_advertising_info);
        topAdContainer = findViewById(R.id.ll_top_advertising_info);
        moreViewContainer = findViewById(R.id.more_view_container);
        barrageView = findViewById(R.id.barrage_view);
        beautyView = findViewById(R.id.beauty_control_view);
        beautyView.setOnClickListener(normalClickListener);
        beautyView.setHideIvCompare(true);
        beautyView.onResume();
        initBarrage();
        // Registers this widget with the app controller. onDestroy sets it back to null.
        AppController.getInstance().setWidget(this);

        likeView = findViewById(R.id.live_view);
        likeView.addLikeImages(heartIcons);
        stationGiftView = findViewById(R.id.station_giftView);
        // The station gift view is kept from showing itself automatically and has no callback.
        stationGiftView.autoVisible = false;
        stationGiftView.setCallBack(null);
        adjustVideoContainer();

        final View rootView = findViewById(R.id.root_view);
        // Captures the root height once, on the first layout with a positive measured height, and
        // then removes the listener so later layouts (for example, while the keyboard is open) do
        // not change it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rootView.getMeasuredHeight() > 0 && screenHeight == 0) {
                    screenHeight = rootView.getMeasuredHeight();
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        rectifyText = findViewById(R.id.tv_rectify);
        rectifyLayout = findViewById(R.id.rl_rectify);

        pagerIndicator = findViewById(R.id.pagerIndicator);

        bannerSlider = findViewById(R.id.slider_banner);
        bannerSlider.setCustomIndicator(pagerIndicator);
        giftEntranceView.updateEntrance(room.getGift_version_code(), "live");
        // Starts the presenter only after every view and listener above is in place.
        presenter.start();
    }

    /**
     * Sizes the video container to the full real window size, including system bars, and then lets
     * LayoutAdjuster place the top bar.
     */
    public final void adjustVideoContainer() {
        if (videoContainer == null) {
            return;
        }
        videoContainer.getLayoutParams().width = DisplayHelper.getWindowRealWidth(getContext());
        videoContainer.getLayoutParams().height = DisplayHelper.getWindowRealHeight(getContext());
        LayoutAdjuster.getInstance().adjust(mActivity, topView);
    }

    /**
     * 释放声网，关闭相机
     */
    public void releaseAgora() {
        // Stops the local preview and detaches this widget as the engine's listener, so later
        // engine events no longer reach agoraStatus. The surface is hidden and the beauty settings
        // are saved.
        MLog.i("createLocalSurfaceview:" + surfaceView);
        RtcManager.getInstance().stopPreview();
        RtcManager.getInstance().setEventListener(null);
        if (surfaceView != null) {
            surfaceView.setVisibility(GONE);
        }
        if (beautyView != null) {
            beautyView.save();
        }
    }

    /**
     * The order here matters. isDestroyed is set first, so a plugin-load callback that arrives
     * later returns without joining. isReleased is set before the engine leaves the channel. A
     * state 35 or error callback that still reaches this widget would call rejoinChannel(), and
     * with the flag set that call returns at once instead of starting a preview and joining again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // The timer stops and the engine is released before the exit reports are sent.
        stopTimer();
        releaseAgora();
        MLog.r("live reportAgoraLog start");
        // The RTC log report is sent before the exit report, both for the current room id.
        presenter.reportAgoraLog(presenter.getRoomId());
        MLog.r("live reportAgoraLog end");
        presenter.reportExit(presenter.getRoomId());
        if (presenter.getBroadcast() != null) {
            presenter.getBroadcast().stop();
        }
        if (roomChatView != null) {
            roomChatView.destroy();
        }

        if (airDropView != null) {
            airDropView.release();
        }

        isReleased = true;
        RtcManager.getInstance().leaveChannel();
        RtcManager.getInstance().setEventListener(null);
        RtcManager.getInstance().release();
        // The wait for the camera release comes after the engine is released and blocks onDestroy
        // until the broadcast reports the camera ready, or returns at once if there is no
        // broadcast.
        waitCameraRelease();
        if (airDropView != null) {
            airDropView.release();
        }

        // The app controller no longer points at this widget once teardown has reached this point.
        AppController.getInstance().setWidget(null);

        if (chatInput != null) {
            chatInput.destroy();
        }

        if (giftView != null) {
            giftView.release();
        }

        if (pkView != null) {
            pkView.hide();
        }
        // All child views are removed before the chat view is released and the references are set
        // to null. Posted runnables that check roomChatView for null then return without touching
        // it.
        removeAllViews();

        if (roomChatView != null) {
            roomChatView.release();
        }
        roomChatListener = null;
        roomChatView = null;
        if (videoContainer != null) {
            videoContainer.removeAllViews();
        }
        surfaceView = null;
        if (bannerSlider != null) {
            bannerSlider.stopAutoCycle();
            bannerSlider = null;
        }
    }

    /**
     * Shows the chat input with the keyboard and hides the bottom bar; inputListener.onPanelClosed
     * reverses this.
     */
    public void showChatInput() {
        chatInput.setVisibility(VISIBLE);
        chatInput.switchToKeyboard();
        moreViewContainer.setVisibility(GONE);
    }

    /**
     * 初始化弹幕
     */
    public final void initBarrage() {
        this.emoticonMap = EmoticonUtil.getEmoticonMap(getContext());
        // Barrage options are set here; the adapter is created with a null data source and gets
        // its data later through appendChats.
        barrageOptions = new BarrageView.Options()
                .setMaxLines(7)
                .setDuration(200L)
                .setMargin(200, 0)
                .setLayer(1)
                .setLineCount(1)
                .setEnabled(true);
        barrageView.setOptions(barrageOptions);
        barrageAdapter = new BarrageAdapter(null, getContext());
        barrageView.setAdapter(barrageAdapter);
    }

    /**
     * Runs after the camera permission is granted. If the plugin is not loaded yet, loadPlugin
     * returns false and its callback calls this method again once the plugin arrives. Then the
     * engine is set up, the surface is attached before the preview that draws into it, the channel
     * is joined, and the room UI and timer start.
     */
    public final void joinLiveChannel() {
        boolean loaded = PluginManager.getInstance().loadPlugin(new RequestDataCallback<PluginB>() {
            @Override
            public void dataCallback(PluginB obj) {
                // A plugin that arrives after onDestroy must not join a channel; a null plugin
                // ends the attempt.
                if (isDestroyed) {
                    return;
                }
                if (obj != null) {
                    joinLiveChannel();
                }
            }
        });
        if (!loaded) {
            return;
        }
        // This widget is passed as the listener, and the role is set with mute false before the
        // preview starts.
        RtcManager.getInstance().joinRoom(RuntimeData.getInstance().getAppConfig().agoraId, 1, this);
        RtcManager.getInstance().setRoleWithMute(1, false);
        // attachSurface creates surfaceView when there is none, so startPreview always has a view
        // to draw into.
        attachSurface(videoContainer);
        startPreview();
        joinChannel(room);
        // Binds the room's owner fields, fast messages and ads, and starts the on-air timer.
        setupRoomUi();
    }

    /**
     * The surface comes from the beauty broadcast when that feature is enabled, and from the RTC
     * engine otherwise.
     */
    public final void createLocalSurface() {
        if (LiveConfig.getInstance().isFaceunityEnabled()) {
            surfaceView = presenter.getBroadcast().createLocalSurfaceview();
        } else {
            surfaceView = RtcManager.getInstance().createRendererView();
        }
        // With no beauty panel the method returns here, so the surface gets no listener link and
        // no user-id tag.
        if (beautyView == null) {
            return;
        }
        if (presenter.getBroadcast() != null) {
            presenter.getBroadcast().setOnFUControlListener(beautyView);
        }
        // The surface is tagged with the current user's id as an Integer, so views that receive it
        // can tell whose video it shows.
        surfaceView.setTag(Integer.valueOf(BaseRuntimeData.getInstance().getUser().getId()));
        MLog.i("createLocalSurfaceview:" + surfaceView);
    }

    /**
     * Makes surfaceView the first child of targetGroup. The current first child is removed
     * whatever it is, and the surface is created if needed.
     */
    public void attachSurface(ViewGroup targetGroup) {
        View surfaceContainer = targetGroup.getChildAt(0);
        if (surfaceContainer != null) {
            targetGroup.removeView(surfaceContainer);
        }
        if (surfaceView == null) {
            createLocalSurface();
        }
        // A view can have only one parent, so the surface is detached from its current container
        // (for example, the PK view) before it is added here; adding it while it still has a
        // parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) surfaceView.getParent();
        if (parent != null) {
            parent.removeView(surfaceView);
        }
        // Inserted at index 0 and sized to match the parent, so the other children are drawn above
        // it.
        targetGroup.addView(surfaceView, 0,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // Puts the surface in the media-overlay layer, above other SurfaceViews in the window but
        // below the window content.
        surfaceView.setZOrderMediaOverlay(true);
    }

    public void joinChannel(Room room) {
        // Joining is skipped while the engine is already in a channel or when there is no room, so
        // calling it twice has no effect.
        if (RtcManager.getInstance().isInChannel()) {
            return;
        }
        if (room == null) {
            return;
        }
        VideoProfile videoProfile = new VideoProfile();
        videoProfile.channelNo = room.getChannel_no();
        // Joins the room's channel as the current user with the room's token.
        videoProfile.uid = BaseRuntimeData.getInstance().getUserId();
        videoProfile.token = room.getToken();
        RtcManager.getInstance().joinChannel(videoProfile);
    }

    /**
     * Leaves the channel if the engine is in one, restarts
     * the local preview and joins the room's channel again. agoraStatus calls it on error state
     * -1, on operation failure (15) and on leaving (35). Once onDestroy has set isReleased it does
     * nothing. It is synchronized so two callbacks cannot interleave a leave with a join.
     */
    public final synchronized void rejoinChannel() {
        if (isReleased) {
            return;
        }
        if (RtcManager.getInstance().isInChannel()) {
            RtcManager.getInstance().leaveChannel();
        }
        startPreview();
        joinChannel(room);
    }

    /**
     * Registers this widget as the engine's listener again, because releaseAgora clears it, and
     * then binds the local preview to surfaceView under the current user's id.
     */
    public final void startPreview() {
        RtcManager.getInstance().setEventListener(this);
        int userId = BaseRuntimeData.getInstance().getUser().getId();
        if (LiveConfig.getInstance().isFaceunityEnabled()) {
            // With the beauty feature enabled, surfaceView must be the AgoraSurfaceView made by
            // createLocalSurfaceview; another SurfaceView type would throw ClassCastException
            // here.
            presenter.getBroadcast().setFaceunityPreview((AgoraSurfaceView) surfaceView, userId, false, null, -1, 4);
        } else {
            RtcManager.getInstance().setLocalView(surfaceView, userId, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A room that closed while the app was in the background is resynced with the server on
        // return.
        if (isInBackground) {
            presenter.syncState();
        }
        if (bannerSlider != null) {
            bannerSlider.startAutoCycle();
        }
        refreshAirDrop();
        presenter.fetchAirDropInfo();
    }

    /**
     * A reconnect clears the background flag, so the next onResume does not resync.
     */
    @Override
    public void onReconnect() {
        isInBackground = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Chat batches go to the barrage overlay, not to roomChatView.
     */
    @Override
    public void appendChats(List<RoomChat> objList) {
        if (barrageAdapter != null) {
            barrageAdapter.appendData(objList);
        }
    }

    /**
     * Shows the incoming-PK dialog for the given fight, reusing one instance. A null fight shows
     * nothing.
     */
    public void showInviteConfirm(LiveFight fight) {
        if (fight == null) {
            return;
        }
        if (inviteConfirmDialog == null) {
            inviteConfirmDialog = new LiveInviteConfirmDialog(getContext());
        }
        inviteConfirmDialog.setFight(fight);
        inviteConfirmDialog.setListener(inviteConfirmListener);
        inviteConfirmDialog.show();
    }

    /**
     * Creates the presenter and the image loader lazily on the first call; later calls return the
     * same presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveWidgetPresenter(this);
        }
        if (mediaHelper == null) {
            mediaHelper = new ImageLoader(-1);
        }
        return presenter;
    }

    /**
     * Reveals the VIP online-notice view and hands it the room. It does nothing if the view is
     * missing.
     */
    @Override
    public void showRoomInfo(Room roomDetail) {
        if (vipNoticeView == null) {
            return;
        }
        vipNoticeView.setVisibility(VISIBLE);
        vipNoticeView.bindRoom(roomDetail);
    }

    /**
     * A system chat switches the rectification notice on with the chat's text, and hideSystemChat
     * switches it off.
     */
    @Override
    public void showSystemChat(RoomChat chat) {
        MLog.d("mingyu", "主播端整改");
        updateRectifyNotice(true, chat.getContent());
    }

    @Override
    public void hideSystemChat(RoomChat chat) {
        MLog.d("mingyu", "主播端关闭了整改");
        updateRectifyNotice(false, chat.getContent());
    }

    /**
     * Shows the sender's nickname joined directly to the chat content as one toast.
     */
    @Override
    public void showNotice(RoomChat chat) {
        showToast(chat.getSender().getNickname() + chat.getContent());
    }

    /**
     * A status of 4 shows the rectification notice with the room's description, and any other
     * status hides it. A status of 2 also opens the finish-live screen, releases the presenter and
     * closes this screen.
     */
    @Override
    public void updateRoomStatus(Room room) {
        if (room != null) {
            updateRectifyNotice(room.getStatus() == 4, room.getDescribe());
        }
        if (room != null && room.getStatus() == 2) {
            presenter.getNavigator().openFinishLive(room.getId(), false);
            presenter.release();
            finish();
        }
    }

    /**
     * The rank update is delayed by 200 ms before topView is redrawn.
     */
    @Override
    public void showRank(final RoomRank rank) {
        if (topView != null) {
            topView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    topView.updateRank(rank, true);
                }
            }, 200L);
        }
    }

    /**
     * Any clear request closes the room through the presenter, with no confirmation.
     */
    @Override
    public void clearRoom() {
        presenter.closeRoom();
    }

    @Override
    public void showGiftAnimation(Gift currentGift) {
        if (stationGiftView != null && currentGift != null) {
            stationGiftView.playGift(currentGift);
        }
    }

    /**
     * Posted to topView through LiveHelper, and topView is checked again inside because it may be
     * gone by the time the runnable runs.
     */
    @Override
    public void updateRoom(final Room roomDetail) {
        LiveHelper.post(topView, new Runnable() {
            @Override
            public void run() {
                if (topView == null) {
                    return;
                }
                topView.bindRoom(roomDetail);
            }
        });
    }

    /**
     * The banner container is shown only for a non-empty list; setupBanner then rebuilds the
     * slides.
     */
    @Override
    public void showBanners(List<com.app.model.protocol.bean.Banner> banners) {
        if (banners != null && banners.size() != 0) {
            setVisibility(R.id.fl_bannner, View.VISIBLE);
            setupBanner(banners, bannerSlider);
        } else {
            setVisibility(R.id.fl_bannner, View.GONE);
        }
    }

    @Override
    public void showChat(RoomChat roomChat) {
        if (roomChatView == null) {
            return;
        }
        roomChatView.addChat(roomChat);
    }

    /**
     * The gift panel is closed first, and the gift effect is then played for this room and its
     * owner.
     */
    @Override
    public void showGift(Gift gift) {
        if (giftView == null) {
            return;
        }
        setVisibility(giftView, View.GONE);
        LiveHelper.showGiftEffect(gift, room.getId(), "live", room.getUser_id());
    }

    /**
     * Stores the fight status from the user card on the room and shows the PK button only when
     * that status is 1. It does nothing before a room exists.
     */
    @Override
    public void showUserCard(LiveUser liveUser) {
        if (this.room != null) {
            this.room.setFight_status(liveUser.getFight_status());
            setVisibility(R.id.iv_pk, liveUser.getFight_status() == 1);
        }
    }

    /**
     * Shares this room as type "live", with the room owner's id attached.
     */
    public final void shareRoom() {
        ShareParam param = new ShareParam();
        param.setType("live");
        param.setId(presenter.getRoomId());
        param.setRoom_user_id(presenter.getRoomOwner().getId());
        presenter.getNavigator().shareToApp(param);
    }

    /**
     * For a non-empty list, the banner is filled on heartBanner's thread. The adapter and its
     * click handler are created on the first call, and later calls only replace the data. A null
     * or empty list, or a missing banner view, hides the container.
     */
    @Override
    public void showWishBanners(final List<WishBanner> wishBanners) {
        this.wishBanners = wishBanners;
        if (heartBanner != null && wishBanners != null && !wishBanners.isEmpty()) {
            MLog.d("kevin", "getWishBannerSuccess --> 进来了 : " + wishBanners.get(0).getProgress_text());

            heartBanner.post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(R.id.rl_wish_banner_cantainer, View.VISIBLE);
                    if (wishBannerAdapter != null) {
                        wishBannerAdapter.setDatas(wishBanners);
                    } else {
                        wishBannerAdapter = new WishBannerAdapter(wishBanners);
                        heartBanner.setAdapter(wishBannerAdapter);
                        heartBanner.addBannerLifecycleObserver(getActivity());
                        // A tap on any wish banner opens the wish list dialog, which is created
                        // once and sends wish requests to this room's owner.
                        wishBannerAdapter.setOnBannerListener((wishBanner, i) -> {
                            if (wishDialog == null) {
                                wishDialog = new WishListDialog(getContext(), true, (integer, wish) -> {
                                    // The dialog callback supplies the count and the chosen wish;
                                    // both are sent together with this room's owner id and room
                                    // id.
                                    presenter.sendWishRequest("live", "", String.valueOf(room.getUser_id()), String.valueOf(wish.getGift_id()), integer, room.getId());
                                    return null;
                                });
                            }
                            // A target user is set only when the room owner id is positive.
                            if (room.getUser_id() > 0) {
                                wishDialog.setTargetUser(String.valueOf(room.getUser_id()));
                            }
                            wishDialog.show();
                        });
                    }
                }
            });
            return;
        }
        setVisibility(R.id.rl_wish_banner_cantainer, GONE);
    }

    /**
     * A true argument means the entry is open and the anchor wants to close it: a confirmation
     * comes first, and setPkEntrance(0) is sent only on confirm. A false argument reopens it at
     * once with setPkEntrance(1).
     */
    public void setPkEnabled(boolean enable) {
        if (enable) {
            ConfirmDialog dialog = new ConfirmDialog(mActivity, "确定要关闭PK功能吗？", "关闭后将隐藏PK入口，需要时重新开启入口");
            dialog.setConfirmText(mActivity.getString(R.string.confirm));
            dialog.setCancelText(mActivity.getString(R.string.cancel));
            dialog.setListener(new ConfirmListener() {
                @Override
                public void confirm(Dialog dialog) {
                    presenter.setPkEntrance(0);
                }
            });
            dialog.show();
        } else {
            presenter.setPkEntrance(1);
        }
    }

    /**
     * The key for the more-menu red dot, shared by onCreateContent and showMoreMenuDialog.
     */
    private String getNewFunctionKey() {
        return "wish_gift";
    }

    /**
     * Requests permissions under request code 101; permissionListener starts the channel join when
     * they are granted.
     */
    public void registerCameraListener() {
        PermissionDialog.getInstance().request(101, permissionListener);
    }

    /**
     * 弹出更多菜单
     */
    public final void showMoreMenuDialog() {
        // Builds the more-menu once with its actions, then on each open rebinds it to the room's
        // id and fight status and clears the red dot for good.
        if (mActivity == null) {
            return;
        }
        if (moreMenuDialog == null) {
            moreMenuDialog = new MoreMenuDialogKiwi(mActivity);
            moreMenuDialog.setMenuActions(new MoreMenuDialogKiwi.LiveMenuActions() {
                @Override
                public void onBeauty() {
                    if (beautyView != null) {
                        moreMenuDialog.dismiss();
                        // The beauty panel opens only when a broadcast exists; otherwise the menu
                        // just closes.
                        if (presenter.getBroadcast() != null) {
                            beautyView.setVisibility(VISIBLE);
                        }
                    }
                }

                @Override
                public void onSpecialManager() {
                    if (effectsDialog == null) {
                        effectsDialog = new SpecialEffectsManagementDialog(getActivity());
                    }
                    effectsDialog.show();
                }

                @Override
                public void onPkRecord() {
                    presenter.getNavigator().openUrl("url://m/pk_record/index");
                }

                @Override
                public void onPkEntrance(boolean isOpen) {
                    // Closing the PK entry is refused while an invite is pending or a fight is
                    // running; reopening it is always allowed.
                    if (isOpen && presenter.getPkState().getStatus() == PkState.INVITING) {
                        showToast("您正在邀请PK中，不能关闭入口");
                        return;
                    }
                    if (isOpen && (presenter.getPkState().getStatus() == PkState.INVITING || presenter.isInFight())) {
                        showToast("您正在PK中，不能关闭入口");
                        return;
                    }
                    setPkEnabled(isOpen);
                }

                @Override
                public void onWish() {
                    presenter.getNavigator().showWishManageDialog();
                }

                @Override
                public void onReport() {
                    ReportDefaults.onReport(this);
                }
            });
        }
        moreMenuDialog.bindMenus(room.getId(), 0, room.getFight_status());
        moreMenuDialog.show();
        // The red-dot flag is stored as false, so the dot stays hidden after the first open.
        SPManager.getInstance().putBoolean(getNewFunctionKey(), false);
        setVisibility(R.id.point_more_function, false);
    }

    /**
     * 打开用户资料卡
     */
    public final void openUserCard(User user, String liveTid) {
        openUserInfo(user, liveTid, true);
    }

    /**
     * Creates a new profile dialog on each call. When the user is the current PK opponent
     * (positive id, fight running), the dialog is switched to self mode before the info is loaded.
     */
    public final void openUserInfo(User user, String liveTId, boolean addAttachValue) {
        userInfoDialog = new MessageTarget(getContext(), user);
        LiveFight fight = presenter.getCurrentFight();
        if (fight != null && presenter.isInFight() && user.getId() > 0 && user.getId() == fight.getOther_user_id()) {
            userInfoDialog.setSelfMode(true);
        }
        userInfoDialog.showUserInfo(user.getId(), liveTId, addAttachValue);
        userInfoDialog.show();
    }

    /**
     * A new intent for this screen refreshes the air-drop view and refetches its info, as onResume
     * does.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshAirDrop();
        presenter.fetchAirDropInfo();
    }

    /**
     * The room detail is queued on the VIP chat view on its own thread, and the view is made
     * visible.
     */
    @Override
    public void showRoomDetail(final Room roomDetail) {
        if (vipChatView == null) {
            return;
        }
        vipChatView.post(new Runnable() {
            @Override
            public void run() {
                vipChatView.setVisibility(VISIBLE);
                vipChatView.enqueue(roomDetail);
            }
        });
    }

    @Override
    public void showChatHistory(final List<RoomChat> chats) {
        if (roomChatView == null) {
            return;
        }
        roomChatView.post(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable, because onDestroy may set roomChatView to
                // null between the post and the run.
                if (roomChatView != null) {
                    roomChatView.addChatList(chats);
                }
            }
        });
    }

    /**
     * Shows the rematch dialog only while a fight is running. A once-more fight shows the full
     * dialog, and a once-more invite shows the rank-only form. A fight with neither flag leaves
     * the previous mode and fight in the dialog.
     */
    @Override
    public synchronized void showInviteAgain(LiveFight fight) {
        if (pkView == null) {
            return;
        }
        if (presenter.isInFight()) {
            if (inviteAgainDialog == null) {
                inviteAgainDialog = new InviteAgainDialog(getContext());
            }
            if (fight.isOnceMore()) {
                inviteAgainDialog.setRankOnly(false);
                inviteAgainDialog.setFight(fight);
            } else if (fight.isOnceMoreInvite()) {
                inviteAgainDialog.setRankOnly(true);
                inviteAgainDialog.setFight(fight);
            }
            inviteAgainDialog.setListener(inviteAgainListener);
            inviteAgainDialog.show();
        }
    }

    /**
     * Scores are pushed to the PK view only when a current fight exists and is running.
     */
    @Override
    public synchronized void updatePkScores() {
        if (pkView == null || presenter.getCurrentFight() == null) {
            return;
        }
        if (presenter.isInFight()) {
            pkView.updateScores(presenter.getCurrentFight());
        }
    }

    @Override
    public synchronized void updatePkRanks(LiveFight fight) {
        if (pkView == null || presenter.getCurrentFight() == null) {
            return;
        }
        if (presenter.isInFight()) {
            // The second argument tells the PK view whether the ranks belong to this room, by
            // comparing the fight's room id with the presenter's room id parsed as an int.
            pkView.setRanks(fight, fight.getRoom_id() == Integer.parseInt(presenter.getRoomId()));
        }
    }

    /**
     * The status banner is shown only during a fight. The opponent's audio and video are then set
     * from the fight's live status; handleLiveStatus checks the fight state itself.
     */
    @Override
    public synchronized void updateFight(LiveFight fight) {
        if (pkView == null || presenter.getCurrentFight() == null) {
            return;
        }
        if (presenter.isInFight()) {
            pkView.showLiveStatus(fight);
        }
        int otherUId = presenter.getCurrentFight().getOther_user_id();
        handleLiveStatus(otherUId, fight);
    }

    /**
     * 根据对方的直播状态开关对方的音视频
     */
    public final void handleLiveStatus(int uid, LiveFight fight) {
        // A live status of 0 restores the opponent's video and mutes their audio only when mic
        // status is 0. Statuses 1 and 2 mute both. Any other status, or no running fight, changes
        // nothing.
        if (presenter.isInFight()) {
            if (fight.getLive_status() == 0) {
                RtcManager.getInstance().muteRemoteVideo(uid, false);
                RtcManager.getInstance().muteRemoteAudio(uid, fight.getMic_status() == 0);
            } else if (fight.getLive_status() == 1) {
                RtcManager.getInstance().muteRemoteVideo(uid, true);
                RtcManager.getInstance().muteRemoteAudio(uid, true);
            } else if (fight.getLive_status() == 2) {
                RtcManager.getInstance().muteRemoteVideo(uid, true);
                RtcManager.getInstance().muteRemoteAudio(uid, true);
            }
        }
    }

    /**
     * Wires the click listeners after the views exist. The air-drop entry and the video container
     * use clickListener; the other controls use normalClickListener.
     */
    @Override
    public void addViewAction() {
        setViewOnClick(fakeInputText, normalClickListener);
        setViewOnClick(shareIcon, normalClickListener);
        setViewOnClick(menuIcon, normalClickListener);
        setViewOnClick(giftEntranceView, normalClickListener);
        setViewOnClick(R.id.iv_pk, normalClickListener);
        setViewOnClick(R.id.air_drop_view, clickListener);
        if (roomChatView != null) {
            roomChatView.setRoomChatViewCallback(roomChatListener);
        }
        if (giftView != null) {
            giftView.setCallback(giftListener);
        }
        setViewOnClick(videoContainer, clickListener);
    }

    /**
     * Stops the timer, exits, releases the presenter and finishes the screen.
     */
    @Override
    public void leaveRoom() {
        // VIP views are cleared and released before the timer stops and the screen finishes.
        if (vipChatView != null) {
            vipChatView.clearAll();
        }
        if (vipNoticeView != null) {
            vipNoticeView.release();
        }

        stopTimer();
        presenter.getNavigator().openFinishLive(presenter.getRoomId(), false);
        presenter.release();
        finish();
    }

    /**
     * Sizes the chat area for PK mode. Fixed top and bottom bands and a video area of 1.4227 times
     * half the screen width are subtracted from the screen height. For example, with screenHeight
     * 2000, width 1080, dp2px(206) = 618 and dp2px(68) = 204, the result is 2000 - 618 - 768 - 204
     * = 410 px.
     */
    public final void adjustChatHeight() {
        if (screenHeight == 0) {
            screenHeight = DisplayHelper.getAppHeight(mActivity);
        }
        int widthPixels = DisplayHelper.getWidthPixels();
        int chatHeight = screenHeight - DisplayHelper.dp2px(206) - (int) (widthPixels * 1.4227 / 2.0) - DisplayHelper.dp2px(68);
        View chatView = findViewById(R.id.rl_chatview);
        ViewGroup.LayoutParams chatParams = chatView.getLayoutParams();
        chatParams.height = chatHeight;
        chatView.setLayoutParams(chatParams);
    }

    public final void resizeChatView() {
        View chatView = findViewById(R.id.rl_chatview);
        ViewGroup.LayoutParams chatParams = chatView.getLayoutParams();
        // Resets the chat area to 195 dp when leaving a PK; layout params are written only when
        // the height differs, so no needless layout pass is requested.
        if (chatParams.height != DisplayHelper.dp2px(195)) {
            chatParams.height = DisplayHelper.dp2px(195);
            chatView.setLayoutParams(chatParams);
        }
    }

    /**
     * Exit confirmation shown during a PK. Taps outside it do not dismiss it, and confirm goes to
     * leaveConfirmListener.
     */
    public final void showPkExitConfirm() {
        LiveCloseDialog dialog = new LiveCloseDialog(getActivity(), room);
        dialog.setContent("当前处于PK状态，请确认是否需要\n【关闭直播间】");
        dialog.setCancelText("再想想");
        dialog.setCancelColor(0xFF474747);
        dialog.setConfirmText("关闭直播间");
        dialog.setConfirmColor(0xFF7C7C7C);
        dialog.setOutsideCancelable(false);
        dialog.setListener(leaveConfirmListener);
        dialog.show();
    }

    /**
     * Any touch that reaches this widget hides the beauty panel before normal handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (beautyView != null && beautyView.getVisibility() == VISIBLE) {
            beautyView.setVisibility(GONE);
        }
        return super.onTouchEvent(event);
    }

    /**
     * During a fight, the rectification state is shown in the PK view as a synthetic fight with
     * live status 2 (on) or 0 (off). Outside a fight it toggles the rectification banner and its
     * text.
     */
    public final void updateRectifyNotice(boolean open, String desc) {
        if (presenter.isInFight() && pkView != null) {
            LiveFight fight = new LiveFight();
            fight.setLive_status(open ? 2 : 0);
            fight.setLive_describe(desc);
            pkView.showResult(fight);
            return;
        }
        setVisibility(rectifyLayout, open);
        setText(rectifyText, desc);
    }

    /**
     * Back key and close button both end here: a running fight gets the PK dialog, anything else
     * the plain close dialog.
     */
    public final void handleBackExit() {
        if (presenter.isInFight()) {
            showPkExitConfirm();
        } else {
            showCloseConfirm();
        }
    }

    /**
     * The dialog is built once, but its confirm colour is set again on every show.
     */
    public final void showCloseConfirm() {
        if (closeConfirmDialog == null) {
            closeConfirmDialog = new ChoiceDialog(getContext(), "确定要关闭直播吗？", "", closeConfirmListener);
        }
        closeConfirmDialog.setConfirmColor(getResources().getColor(R.color.confirm_button_color));
        closeConfirmDialog.show();
    }

    /**
     * Runs after the channel join. The room's owner fields are overwritten with the logged-in
     * user, the top bar and quick messages are bound, the background flag is cleared, the on-air
     * timer starts, and both ad strips are filled. Without a room or chat view it does nothing.
     */
    public final void setupRoomUi() {
        if (this.room != null && roomChatView != null) {
            roomChatView.setRoom(this.room);

            User user = BaseRuntimeData.getInstance().getUser();
            this.room.setAvatar_url(user.getAvatar_url());
            this.room.setUser_id(user.getId());
            this.room.setNickname(user.getNickname());

            topView.bindAnchorInfo(this.room, true);
            chatInput.setHaveUsefulExpressions(this.room.getFast_messages());
            this.isInBackground = false;
            startTimer();
            fillAdvertising(this.room, true, topAdContainer);
            fillAdvertising(this.room, false, sideAdContainer);
        }
    }

    /**
     * Fills one ad strip with 60 dp icons. Each icon opens its click URL through the presenter.
     */
    public final void fillAdvertising(Room room, boolean top, LinearLayout layout) {
        // Old icons are removed first, so calling this again does not duplicate them.
        layout.removeAllViews();
        // The side list is the default; a top strip switches to the top list. An empty or null
        // list leaves the strip empty.
        List<TagInfo> list = room.getSide_advertising_info();
        if (top) {
            list = room.getTop_advertising_info();
        }
        if (list != null && list.size() > 0) {
            for (final TagInfo tag : list) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayHelper.dp2px(60), DisplayHelper.dp2px(60));
                // Top icons are spaced with a left margin, as in a row, and side icons with a top
                // margin, as in a column.
                if (top) {
                    params.leftMargin = DisplayHelper.dp2px(6);
                } else {
                    params.topMargin = DisplayHelper.dp2px(6);
                }
                mediaHelper.loadImage(tag.getIcon(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openUrl(tag.getClick_url());
                    }
                });
                layout.addView(imageView, params);
            }
        }
    }

    /**
     * Engine status handler. State -1 and states 15 and 35 rejoin the channel; 13, 32 and 38 can
     * show toasts; 54 and 55 report an enter failure; 24 and 50 fall through to the block after
     * the switch. Other states are only logged or ignored.
     */
    @Override
    public void agoraStatus(int state, int uid, String msg) {
        MLog.i("agora:", "status:" + state + " uid:" + uid + " reason:" + msg);
        // In debug builds the error is also shown as a toast; in every build it is logged and the
        // channel is rejoined.
        if (state == -1) {
            String error = "live 声网出错了:" + state + " reason:" + msg;
            if (MLog.debug) {
                showToast(error);
            }
            MLog.r(error);
            rejoinChannel();
            return;
        }
        switch (state) {
            case 1:
                MLog.r("live 我加入中");
                return;
            case 2:
                MLog.r("live 我已加入");
                // After our own join succeeds, the engine's channel state is set to 2.
                RtcManager.getInstance().setChannelState(2);
                return;
            case 3:
                MLog.r("live 对方加入");
                return;
            case 4:
                MLog.r("live 对方离线");
                return;
            case 12:
                MLog.r("live 已连");
                return;
            case 13:
                MLog.r("live 重连");
                showToast("正在重新连接");
                return;
            case 14:
                MLog.r("live 连接失败");
                return;
            case 15:
                MLog.r("live 操作失败");
                rejoinChannel();
                return;
            case 21:
                MLog.r("brook", "live 界面收到视频第一帧");
                return;
            case 22:
                MLog.r("live 对方关闭摄像头");
                return;
            case 23:
                MLog.r("live 对方打开摄像头");
                return;
            case 24:
                // Integer.valueOf throws NumberFormatException if msg is not a number. State 24
                // and state 50 are the only ones that break rather than return, so only they reach
                // the code after the switch.
                Integer.valueOf(msg).intValue();
                break;
            case 29:
                MLog.r("live 警告:" + state + " reason:" + msg + " uid:" + uid);
                return;
            case 30:
                MLog.r("live 加入频道警告:" + msg);
                return;
            case 32:
                showToast("当前网络不佳");
                MLog.r("live 当前网络不佳");
                return;
            case 33:
                MLog.r("haoran", "live 美颜sdk处理视频第一帧完成");
                Integer.valueOf(msg).intValue();
                return;
            case 35:
                MLog.r("live 我离开了频道");
                rejoinChannel();
                return;
            case 36:
            case 37:
                MLog.r("live 摄像头初始化:" + msg);
                return;
            case 38:
                // Every state 38 event first tries to take the camera back. For uid 0, a message
                // of "bad" also shows a weak-network toast.
                retryCamera();
                if (uid == 0) {
                    if (msg.equals("bad")) {
                        showToast("当前网络不佳");
                        MLog.r("live 前网络不佳");
                    }
                    return;
                }
                msg.equals("bad");
                return;
            case 50:
                break;
            // States 54 and 55 report an enter failure with the reason "enter_fail".
            case 54:
            case 55:
                presenter.reportEnterFailure("enter_fail");
                return;
            default:
                return;
        }
        // 状态24和50：非房主用户进入频道
        if (room != null && room.getUser_id() != uid && uid != -1) {
            pkView.handleEvent(presenter.getPkState().getStatus(), new Integer(uid));
            presenter.reportEnterFailure("");
        }
    }

    /**
     * Takes the camera back only when a broadcast exists, the camera is not locked by config, and
     * the engine is in a channel.
     */
    public void retryCamera() {
        // 摄像头被抢占了重新抢回来
        if (presenter.getBroadcast() != null && !LiveConfig.getInstance().isCameraLocked() && RtcManager.getInstance().isInChannel()) {
            MLog.r("live 摄像头被抢占了，重新抢回来");
            presenter.getBroadcast().cameraReTryPermissions(true);
        }
    }

    /**
     * Opens the gift panel for this room; it does nothing before the room and gift view exist.
     */
    public final void showGiftDialog() {
        if (room != null && giftView != null) {
            giftView.setOptionId(room.getId());
            giftView.openPanel();
        }
    }

    /**
     * The back key is consumed and goes through the same exit confirmation as the close button;
     * other keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies a PK state to the UI: the button icon first, then a per-state step, and then the
     * ranking dialog's countdown is hidden if it is showing. INVITING only changes the icon.
     * Without a PK view nothing happens.
     */
    @Override
    public synchronized void setPkState(int state) {
        if (pkView == null) {
            return;
        }
        updatePkIcon(state);
        // NONE ends the PK: the chat height goes back, the PK view is reset, open dialogs are
        // closed, the current fight is cleared and the media relay stops.
        if (state == PkState.NONE) {
            resizeChatView();
            pkView.handleEvent(state, null);
            if (pkRankingDialog != null && pkRankingDialog.isShowing()) {
                pkRankingDialog.dismiss();
                // The ranking dialog is set to null so the next rank check builds a new one.
                pkRankingDialog = null;
            }
            if (inviteConfirmDialog != null && inviteConfirmDialog.isShowing()) {
                inviteConfirmDialog.dismiss();
            }
            presenter.setCurrentFight(null);
            clearAgoraRoute();
        } else if (state != PkState.INVITING) {
            if (state == PkState.INVITED) {
                if (pkInviteDialog != null && pkInviteDialog.isShowing()) {
                    pkInviteDialog.dismiss();
                }
                // On an incoming invite, our own invite dialog is closed so only the confirm
                // dialog shows.
                showInviteConfirm(presenter.getCurrentFight());
            } else if (state == PkState.MATCHED) {
                // MATCHED shrinks the chat area, hands the local surface to the PK view,
                // configures the media relay and closes the cancel-invite dialog.
                adjustChatHeight();
                pkView.handleEvent(state, surfaceView);
                setupPkRelay();
                if (pkCancelDialog != null && pkCancelDialog.isShowing()) {
                    pkCancelDialog.dismiss();
                }
            } else if (state == PkState.FIGHTING) {
                // FIGHTING and SETTLING both pass the current fight to the PK view.
                pkView.handleEvent(state, presenter.getCurrentFight());
            } else if (state == PkState.SETTLING) {
                pkView.handleEvent(state, presenter.getCurrentFight());
            }
        }

        if (pkRankingDialog != null && pkRankingDialog.isShowing()) {
            pkRankingDialog.hideCountdown();
        }
    }

    /**
     * Picks the PK button icon: normal for NONE, inviting for INVITING and INVITED, selected for
     * MATCHED, FIGHTING and SETTLING.
     */
    public final void updatePkIcon(int state) {
        if (state == PkState.NONE) {
            if (pkIcon != null) {
                pkIcon.setImageResource(R.mipmap.icon_bottom_pk_nomal);
            }
        } else if (state == PkState.INVITING || state == PkState.INVITED) {
            if (pkIcon != null) {
                pkIcon.setImageResource(R.mipmap.icon_bottom_pk_inviting);
            }
        } else if (state == PkState.MATCHED || state == PkState.FIGHTING || state == PkState.SETTLING) {
            if (pkIcon != null) {
                pkIcon.setImageResource(R.mipmap.icon_bottom_pk_select);
            }
        }
    }

    /**
     * Builds the relay config for a PK from the fight's channel info; without a current fight or
     * channel info nothing is set.
     */
    public final void setupPkRelay() {
        LiveFight fight = presenter.getCurrentFight();
        if (fight == null || fight.getFight_channel_info() == null) {
            return;
        }
        FightChannelInfo info = fight.getFight_channel_info();
        VideoProfile mine = new VideoProfile();
        mine.channelNo = room.getChannel_no();
        // The source side is this room's channel with uid 0 and the source token.
        mine.uid = 0;
        mine.token = info.getSrc_token();
        VideoProfile other = new VideoProfile();
        other.channelNo = info.getOther_channel_no();
        // The destination side is the opponent's channel, using the room owner's id and the
        // destination token.
        other.uid = presenter.getRoomOwner().getId();
        other.token = info.getDest_token();
        // 设置跨频道转发
        ChannelMediaRelayConfiguration config = new ChannelMediaRelayConfiguration();
        ChannelMediaInfo channelMediaInfo = new ChannelMediaInfo(mine.channelNo, mine.token, mine.uid);
        ChannelMediaInfo connectChannel = new ChannelMediaInfo(other.channelNo, other.token, other.uid);
        config.setSrcChannelInfo(channelMediaInfo);
        // The destination info is registered under the opponent's channel number.
        config.setDestChannelInfo(other.channelNo, connectChannel);
        RtcManager.getInstance().setRelayConfig(config);
    }

    /**
     * The four-argument status call is passed to the shared defaults and does not go through the
     * three-argument handler above.
     */
    @Override
    public void agoraStatus(int state, int uid, String msg, AgoraStatusInfo info) {
        EventListenerDefaults.agoraStatus(this, state, uid, msg, info);
    }

    /**
     * Draws one barrage item. It is an inner class, so it reads emoticonMap and mediaHelper from
     * the widget and opens profile cards through openUserCard.
     */
    public class BarrageViewHolder extends BaseAdapter.ViewHolder<RoomChat> {
        public View itemRoot;
        public AnsenImageView avatar;
        public TextView nameText;
        public EmoticonTextView contentText;
        public View contentLayout;
        public AnsenImageView avatarBg;
        public ImageView vipIcon;
        public ImageView bgImage;

        public BarrageViewHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView;
            avatar = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            contentText = itemView.findViewById(R.id.tv_content);
            contentLayout = itemView.findViewById(R.id.rootview);
            avatarBg = itemView.findViewById(R.id.iv_avatar_bg);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            bgImage = itemView.findViewById(R.id.iv_bg);
        }

        @Override
        public void bindData(RoomChat chat) {
            // The emoticon map is set before the content, so emoticon codes in the text can be
            // drawn as images.
            contentText.setEmoticonMap(emoticonMap);
            contentText.setContent(chat.getContent());
            nameText.setText(chat.getSender().getNickname());
            mediaHelper.loadAvatar(chat.getSender().getAvatar_url(), avatar, R.mipmap.icon_default_avatar);
            // The background badge comes from the sender's noble level through NobleHelper.
            bgImage.setImageResource(NobleHelper.getBadgeRes(chat.getSender().getNoble_level()));
            // A sender with a noble frame URL shows the frame, and the avatar stroke and name
            // colour are set by level: 4, 5, 6, 7 and 8 or more each have their own pair, and
            // other levels share a default. Levels 6 and up get a 2-pixel shadow offset with a
            // visible colour; lower levels get a 1-pixel offset with a transparent colour.
            if (!TextUtils.isEmpty(chat.getSender().getNoble_frame_url())) {
                avatarBg.setVisibility(VISIBLE);
                mediaHelper.loadImage(chat.getSender().getNoble_frame_url(), avatarBg);
                avatar.setStrokeWidth(DisplayHelper.dp2px(1));
                if (chat.getSender().getNoble_level() == 4) {
                    avatar.setStrokeColor(0xFF00BBD7);
                    nameText.setTextColor(0xFFA7E1ED);
                    contentText.setShadowLayer(10f, 1f, 1f, Color.parseColor("#00000000"));
                } else if (chat.getSender().getNoble_level() == 5) {
                    avatar.setStrokeColor(0xFFE260DA);
                    nameText.setTextColor(0xFFFFAAFD);
                    contentText.setShadowLayer(10f, 1f, 1f, Color.parseColor("#00000000"));
                } else if (chat.getSender().getNoble_level() == 6) {
                    avatar.setStrokeColor(0xFFFFF18D);
                    nameText.setTextColor(0xFFFFF37C);
                    contentText.setShadowLayer(10f, 2f, 2f, Color.parseColor("#E61111"));
                } else if (chat.getSender().getNoble_level() == 7) {
                    avatar.setStrokeColor(Color.WHITE);
                    nameText.setTextColor(0xFFFFF37C);
                    contentText.setShadowLayer(10f, 2f, 2f, Color.parseColor("#E61111"));
                } else if (chat.getSender().getNoble_level() >= 8) {
                    avatar.setStrokeColor(Color.WHITE);
                    nameText.setTextColor(0xFFFFE57C);
                    contentText.setShadowLayer(10f, 2f, 2f, Color.parseColor("#E61111"));
                } else {
                    avatar.setStrokeColor(0xFF8786C9);
                    nameText.setTextColor(0xFFA7E1ED);
                    contentText.setShadowLayer(10f, 1f, 1f, Color.parseColor("#00000000"));
                }
                // Framed items get more left padding (50 dp) than plain ones (40 dp), leaving room
                // for the frame.
                contentLayout.setPadding(DisplayHelper.dp2px(50), DisplayHelper.dp2px(5), DisplayHelper.dp2px(15), DisplayHelper.dp2px(5));
            } else {
                // Each branch sets every styled attribute, so no value from an earlier bind of the
                // same holder carries over.
                contentText.setShadowLayer(10f, 1f, 1f, Color.parseColor("#00000000"));
                avatar.setStrokeWidth(DisplayHelper.dp2px(1));
                avatar.setStrokeColor(0xFF8786C9);
                nameText.setTextColor(0xFFA7E1ED);
                contentLayout.setPadding(DisplayHelper.dp2px(40), DisplayHelper.dp2px(6), DisplayHelper.dp2px(15), DisplayHelper.dp2px(6));
                avatarBg.setVisibility(GONE);
            }

            //角标
            if (!TextUtils.isEmpty(chat.getSender().getSub_noble_icon_url())) {
                vipIcon.setVisibility(VISIBLE);
                mediaHelper.loadIcon(chat.getSender().getSub_noble_icon_url(), vipIcon);
            } else {
                // The sub-noble corner icon is shown only when its URL is non-empty, and is hidden
                // otherwise.
                vipIcon.setVisibility(GONE);
            }

            // The click listener is replaced on every bind, so it always refers to the chat
            // currently bound.
            itemRoot.setOnClickListener(view -> bindClick(chat, view));
        }

        // 第一次点击只挂上打开资料卡的监听
        private void bindClick(RoomChat msg, View view) {
            itemRoot.setOnClickListener(view1 -> handleItemClick(msg, view1));
        }

        /**
         * Opens the sender's profile card using the chat's own room id.
         */
        private void handleItemClick(RoomChat msg, View view) {
            openUserCard(msg.getSender(), msg.getRoom_id());
        }
    }

    /**
     * Barrage adapter; every chat uses the same item layout and a BarrageViewHolder.
     */
    public class BarrageAdapter extends BaseAdapter<RoomChat> {

        public BarrageAdapter(DataSource<RoomChat> dataSource, Context context) {
            super(dataSource, context);
        }

        @Override
        public BarrageViewHolder onCreateViewHolder(View itemView, int viewType) {
            return new BarrageViewHolder(itemView);
        }

        @Override
        public int getItemLayoutId(RoomChat msg) {
            return R.layout.item_barrage_normal_kiwi;
        }
    }

    @Override
    public void showDanmaku(BarrageMessage message) {

    }

    /**
     * Shows a level-upgrade dialog with the given info; without a context nothing is shown.
     */
    @Override
    public void showLevelUpgrade(LevelUpgradeInfo t) {
        if (getContext() == null) {
            return;
        }
        LiveUpgradeRemindDialog dialog = new LiveUpgradeRemindDialog(getContext());
        dialog.setInfo(t);
        dialog.show();
    }

    @Override
    public void showAgoraDialog(AgoraDialog agoraDialog) {

    }

    /**
     * Shows the wish tip dialog after a 500 ms delay on the main executor, and skips it if the
     * context is gone by then.
     */
    @Override
    public void showWishTip() {
        ExecutorHolder.getInstance().getMainExecutor().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                new WishTipDialog(getContext()).show();
            }
        }, 500L);
    }

    /**
     * Adds each incoming air drop to the air-drop view.
     */
    @Override
    public void showAirDrop(AirDrop airDrop) {
        if (airDropView != null) {
            airDropView.addAirDrop(airDrop);
        }
    }

    /**
     * Updates the activity data and then shows it, in that order.
     */
    @Override
    public synchronized void showAirDropActivities(AirDropActivities airDropActivities) {
        if (airDropView != null) {
            airDropView.updateActivities(airDropActivities);
            airDropView.showActivities(airDropActivities);
        }
    }
}
