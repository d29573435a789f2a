/*
 * Turns navigation and popup requests into screens and dialogs on top of RoomOverlayBase. Most
 * methods map a request to one activity class and hand it to an inherited openActivity helper,
 * often choosing between a pair of screens through isAuthVersion. Dialogs are built on the
 * activity reported as current at call time and are usually skipped when none is usable. Several
 * flows first consult shared state (the RTC call type, voice room membership, AppController busy
 * checks, the current family id) and may close a live screen and retry after a short Handler
 * delay. The fields keep dialogs and the tip banner that later calls reuse, dismiss or drop in
 * releaseDialogs.
 */
package app.navigation;

import app.room.gift.RoomOverlayBase;
import app.ui.dialog.AccountCancelDialog;
import app.ui.dialog.FamilyInfoDialog;
import app.ui.dialog.FirstRechargeDialog;
import app.ui.dialog.InterActionDialog;
import app.ui.dialog.JoinFamilyLimitDialog;
import app.ui.dialog.LoveTreeDialog;
import app.ui.dialog.TipDialog;
import app.ui.dialog.TipPopupDialog;

import permission.PermissionCallback;
import permission.PermissionDenied;
import permission.PermissionDialog;

import app.api.ApiFactory;
import app.api.ServiceLocator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.rtc.engine.RtcManager;

import com.app.activity.BaseActivity;
import com.app.activity.CoreActivity;
import com.app.activity.SimpleCoreActivity;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.ThrowBallDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.form.Form;
import com.app.model.form.UserForm;
import com.app.model.form.VideoForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MedalWS;
import com.app.model.protocol.bean.Notify;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserDialogEvent;
import com.app.model.protocol.bean.VoiceRoomBaseP;
import com.app.model.protocol.bean.VoiceRoomPrepare;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;
import com.faceunity.app.activity.BeautyOptionsSettingActivity;
import com.sylevik.permissionmannager.FoxPermissionManagerActivity;
import com.meltaro.fox.chatlist.ChatListDialogFox;
import com.module.fox.voiceroom.dialog.manage.VoiceRoomManageActivityDialogFOX;
import com.module.fox.voiceroom.dialog.rank.VoiceRoomRankActivityDialogFOX;
import com.module.fox.voiceroom.dialog.setting.setbackground.VoiceRoomSetBackGroundActivityDialogFOX;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.kiwi.dialog.LikeDynamicRemindDialog;
import com.bravatro.kiwi.dialog.RechargeDialog;
import com.bravatro.kiwi.dialog.WebRechargeDialog;
import com.bravatro.kiwi.view.TopTipView;

import java.util.List;

import click.ConfirmListener;

import executor.ExecutorHolder;

import family.FamilyState;

import login.LoginCallback;

import manager.AppActivityManager;

import param.PicturePreviewParam;
import param.UserDynamicParam;

import presenter.BasePresenter;

import controller.AppController;

import share.ShareDialog;
import share.ShareLinkDialog;
import share.SharePosterDialog;

import teenagers.TeenagersModeDialog;

import view.BaseView;

import voiceroom.VoiceRoomManager;

import z.albert.wish_list_f.manage.WishManageDialog;

import k.i.w.i.m.assemble.R;
import k.i.w.i.m.assemble.activity.AuthMyAuthActivity;
import k.i.w.i.m.assemble.activity.FOXGiftWallActivity;
import k.i.w.i.m.assemble.activity.FOXP2pVideoActivity;
import k.i.w.i.m.assemble.activity.FOXPerfectInformationActivity;
import k.i.w.i.m.assemble.activity.FOXUserDetailActivity;
import k.i.w.i.m.assemble.activity.FOXVideoGoddessActivity;
import k.i.w.i.m.assemble.activity.FoxAliRealNameAuthActivity;
import k.i.w.i.m.assemble.activity.FoxCommondWordsActivity;
import k.i.w.i.m.assemble.activity.FoxMineDynamicActivity;
import k.i.w.i.m.assemble.activity.FoxQuickReplyActivity;
import k.i.w.i.m.assemble.activity.HYAboutMeActivity;
import k.i.w.i.m.assemble.activity.HYAboutMeActivityAuth;
import k.i.w.i.m.assemble.activity.HYAccountSettingActivity;
import k.i.w.i.m.assemble.activity.HYAudioTagActivity;
import k.i.w.i.m.assemble.activity.HYBindMobileActivity;
import k.i.w.i.m.assemble.activity.HYBlackListActivity;
import k.i.w.i.m.assemble.activity.HYEditInfoActivity;
import k.i.w.i.m.assemble.activity.HYFeeSettingActivity;
import k.i.w.i.m.assemble.activity.HYGeneralSettingActivity;
import k.i.w.i.m.assemble.activity.HYMonologueActivity;
import k.i.w.i.m.assemble.activity.HYMySettingActivity;
import k.i.w.i.m.assemble.activity.HYMySettingActivityAuth;
import k.i.w.i.m.assemble.activity.HYNickNameActivity;
import k.i.w.i.m.assemble.activity.HYNobleSettingActivity;
import k.i.w.i.m.assemble.activity.HYNotificationSettingActivity;
import k.i.w.i.m.assemble.activity.HYOccupationActivity;
import k.i.w.i.m.assemble.activity.HYPrivacySettingActivity;
import k.i.w.i.m.assemble.activity.HYSayHelloActivity;
import k.i.w.i.m.assemble.activity.HYTagActivity;
import k.i.w.i.m.assemble.activity.HYTeenagersPasswordActivity;
import k.i.w.i.m.assemble.activity.HYTopicSquareDetailsActivity;
import k.i.w.i.m.assemble.activity.HYTopicSquareListActivity;
import k.i.w.i.m.assemble.activity.InputPhoneLoginActivity;
import k.i.w.i.m.assemble.activity.KiwiAnchorEvaluateActivity;
import k.i.w.i.m.assemble.activity.KiwiAuthChatActivity;
import k.i.w.i.m.assemble.activity.KiwiAuthDynamicDetailActivity;
import k.i.w.i.m.assemble.activity.KiwiAuthSystemChatActivity;
import k.i.w.i.m.assemble.activity.KiwiChatActivity;
import k.i.w.i.m.assemble.activity.KiwiChatMenuActivity;
import k.i.w.i.m.assemble.activity.KiwiCoverVideoActivity;
import k.i.w.i.m.assemble.activity.KiwiCreateDynamicActivity;
import k.i.w.i.m.assemble.activity.KiwiCreateFamilyActivity;
import k.i.w.i.m.assemble.activity.KiwiCreateVoiceRoomActivity;
import k.i.w.i.m.assemble.activity.KiwiDynamicDetailActivity;
import k.i.w.i.m.assemble.activity.KiwiDynamicNotifyActivity;
import k.i.w.i.m.assemble.activity.KiwiDynamicNotifyActivityAuth;
import k.i.w.i.m.assemble.activity.KiwiFamilyApplyActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyBlackActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyChatActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyDetailActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyJoinConditionActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyListPageActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyMembersActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyUpdateActivity;
import k.i.w.i.m.assemble.activity.KiwiFeedBackActivity;
import k.i.w.i.m.assemble.activity.KiwiFinishLiveActivity;
import k.i.w.i.m.assemble.activity.KiwiFinishSeeLiveActivity;
import k.i.w.i.m.assemble.activity.KiwiFullScreenPlayActivity;
import k.i.w.i.m.assemble.activity.KiwiGoddessSettingActivity;
import k.i.w.i.m.assemble.activity.KiwiGroupChatActivity;
import k.i.w.i.m.assemble.activity.KiwiGroupChatListActivity;
import k.i.w.i.m.assemble.activity.KiwiGroupMembersActivity;
import k.i.w.i.m.assemble.activity.KiwiGuardActivity;
import k.i.w.i.m.assemble.activity.KiwiLiveRoomSearchActivity;
import k.i.w.i.m.assemble.activity.KiwiLivingCameraActivity;
import k.i.w.i.m.assemble.activity.KiwiLivingCertifActivity;
import k.i.w.i.m.assemble.activity.KiwiLivingCertifResultActivity;
import k.i.w.i.m.assemble.activity.KiwiLoginActivity;
import k.i.w.i.m.assemble.activity.KiwiManagementFamilyActivity;
import k.i.w.i.m.assemble.activity.KiwiMedalTabActivity;
import k.i.w.i.m.assemble.activity.KiwiMyAlbumActivity;
import k.i.w.i.m.assemble.activity.KiwiMyAuthActivity;
import k.i.w.i.m.assemble.activity.KiwiNetworkReportActivity;
import k.i.w.i.m.assemble.activity.KiwiPermissionSettingActivity;
import k.i.w.i.m.assemble.activity.KiwiPhoneLoginActivity;
import k.i.w.i.m.assemble.activity.KiwiPicturePreviewActivity;
import k.i.w.i.m.assemble.activity.KiwiRealNameAuthenticationActivity;
import k.i.w.i.m.assemble.activity.KiwiRedpacketRainActivity;
import k.i.w.i.m.assemble.activity.KiwiRelationshipActivity;
import k.i.w.i.m.assemble.activity.KiwiReportActivity;
import k.i.w.i.m.assemble.activity.KiwiSeeLiveActivity;
import k.i.w.i.m.assemble.activity.KiwiSpeedDatingActivity;
import k.i.w.i.m.assemble.activity.KiwiStartLiveActivity;
import k.i.w.i.m.assemble.activity.KiwiSystemChatActivity;
import k.i.w.i.m.assemble.activity.KiwiTeenagersActivity;
import k.i.w.i.m.assemble.activity.KiwiTeenagersStatusActivity;
import k.i.w.i.m.assemble.activity.KiwiUserGuardActivity;
import k.i.w.i.m.assemble.activity.KiwiUserTransitionActivity;
import k.i.w.i.m.assemble.activity.KiwiVoiceRoomActivity;
import k.i.w.i.m.assemble.activity.KiwiVoiceRoomFinishActivity;
import k.i.w.i.m.assemble.activity.KiwiWatcherTabActivity;
import k.i.w.i.m.assemble.activity.MineDynamicActivityAuth;
import k.i.w.i.m.assemble.activity.UserDynamicActivity;
import k.i.w.i.m.assemble.activity.UserDynamicActivityAuth;
import k.i.w.i.m.assemble.auth.FOXEditInfoActivityAuth;
import k.i.w.i.m.assemble.auth.FOXUserDetailActivityAuth;
import k.i.w.i.m.live.seelive.SeeLiveActivityKiwi;
import k.i.w.i.m.upgrade_remind.MedalNobleLightUpRemindDialog;
import k.i.w.i.share.select.ShareSelectActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no activity reference of its own. Methods that need one fetch the current activity when
 * they run, so a dialog appears on whichever screen is in front at that moment. The fields below
 * are the only state carried between calls.
 */
public class ActivityNavigatorImpl extends RoomOverlayBase
{
    /**
     * Set only by the fallback branch of showTipPopup; releaseDialogs drops it once the dialog is
     * no longer showing.
     */
    public TipDialog popupDialog;

    /**
     * Written by AccountCancelTask on the main executor and dismissed from handleAccountConfirm's
     * callback. Each request builds a new dialog into this field instead of reusing the old one.
     */
    public AccountCancelDialog accountCancelDialog;

    /**
     * Set by showThrowBallDialog. Cleared by dismissThrowBallDialog, or by releaseDialogs when it
     * is not showing.
     */
    public ThrowBallDialog throwBallDialog = null;

    /**
     * Lets showWebRechargeDialog refuse a second web recharge dialog while one is visible;
     * releaseDialogs clears it once hidden.
     */
    public WebRechargeDialog webRechargeDialog;

    /**
     * The single top notification banner built by onNotify. While it is showing, new notifications
     * are dropped rather than queued. releaseDialogs removes its views and clears it even if it is
     * visible.
     */
    public TopTipView topTipView;

    /**
     * Kept so showChatListDialog reuses a chat list dialog that is still showing instead of stacking
     * a second one.
     */
    public ChatListDialogFox chatListDialog;


    @Override
    public void openMyAuth() {
        // isAuthVersion picks between a pair of screens here and in many methods below, so callers
        // use one entry point whichever variant is active.
        if (isAuthVersion()) {
            openActivity(AuthMyAuthActivity.class);
        } else {
            openActivity(KiwiMyAuthActivity.class);
        }
    }

    @Override
    public void openLiveRoomSearch() {
        openActivity(KiwiLiveRoomSearchActivity.class);
    }

    @Override
    public void openGroupList() {
        openActivity(KiwiGroupChatListActivity.class);
    }

    @Override
    public void openRoomMain(String key) {
        openActivityWithParam(MainActivity.class, key);
    }

    @Override
    public void openUserTransition() {
        openActivity(KiwiUserTransitionActivity.class);
    }

    @Override
    public void openMonologue(String s) {
        // The third argument is the request code the result comes back under, here 16; the other
        // ForResult calls in this class use their own fixed codes, such as 18 for tags and 26 for
        // editing info.
        openActivityWithParamForResult(HYMonologueActivity.class, s, 16);
    }

    @Override
    public void openMedals(UserForm form) {
        openActivityWithData(KiwiMedalTabActivity.class, form);
    }

    @Override
    public void openNobleSetting() {
        openActivity(HYNobleSettingActivity.class);
    }

    /**
     * Records the current time under a per-user key before opening the screen. A null userForm is
     * allowed, and openCreateDynamic() passes one.
     */
    @Override
    public void openCreateDynamic(UserForm userForm) {
        SPManager.getInstance().putLong(RuntimeData.getInstance().getUserId() + "create_dynamic_guide_time", System.currentTimeMillis());
        openActivityWithData(KiwiCreateDynamicActivity.class, userForm);
    }

    @Override
    public void openCreateDynamic() {
        // Delegates with a null form, so the guide time is still recorded and the dynamic screen
        // opens without a user form.
        openCreateDynamic(null);
    }

    @Override
    public void openGiftWall(User user) {
        openActivityWithData(FOXGiftWallActivity.class, user);
    }

    @Override
    public void openSettings() {
        if (isAuthVersion()) {
            openActivity(HYMySettingActivityAuth.class);
        } else {
            openActivity(HYMySettingActivity.class);
        }
    }

    @Override
    public void openFeeds() {
        if (isAuthVersion()) {
            openActivity(MineDynamicActivityAuth.class);
        }else {
            openActivity(FoxMineDynamicActivity.class);
        }
    }

    @Override
    public void openTagPage() {
        openActivityForResult(HYTagActivity.class, 18);
    }

    @Override
    public void openFeedDetail(UserForm userForm) {
        if (isAuthVersion()) {
            openActivityWithData(KiwiAuthDynamicDetailActivity.class, userForm);
        } else {
            openActivityWithData(KiwiDynamicDetailActivity.class, userForm);
        }
    }

    @Override
    public void openRealPersonAuth(RealPersonAuth realPersonAuth) {
        openActivityWithData(KiwiLivingCertifResultActivity.class, realPersonAuth);
    }

    @Override
    public void openAudioTag() {
        openActivityForResult(HYAudioTagActivity.class, 20);
    }

    @Override
    public void openRealPersonFlow() {
        openActivity(KiwiLivingCertifActivity.class);
    }

    @Override
    public void openLivingCamera() {
        openActivityForResult(KiwiLivingCameraActivity.class, 21);
    }

    @Override
    public void openFamilyDetail(Family family) {
        // Opens a dialog rather than an activity, so it needs a current activity that is non-null
        // and usable; otherwise the call does nothing.
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null && Util.isActivityUseable(activity)) {
            new FamilyInfoDialog(activity, family).show();
        }
    }

    @Override
    public void openFamilyApply(String userId) {
        openActivityWithParam(KiwiFamilyApplyActivity.class, userId);
    }

    @Override
    public void openFamilyJoinCondition(Family family) {
        openActivityWithData(KiwiFamilyJoinConditionActivity.class, family);
    }

    @Override
    public void openFamilyDetailById(String id) {
        openActivityWithParam(KiwiFamilyDetailActivity.class, id);
    }

    @Override
    public void openFamilyMembers(Family family) {
        openActivityWithData(KiwiFamilyMembersActivity.class, family);
    }

    @Override
    public void openFamilyUpdate(Family family, int type) {
        // type is also used as the request code, so the result returns under whatever number the
        // caller passed; for example, type 3 comes back as request code 3.
        openActivityWithDataForResult(KiwiFamilyUpdateActivity.class, family, type);
    }

    @Override
    public void openFamilyList(String tabValue) {
        openActivityWithParam(KiwiFamilyListPageActivity.class, tabValue);
    }

    @Override
    public void openFamilyCreate() {
        openActivity(KiwiCreateFamilyActivity.class);
    }

    @Override
    public void openFamilyManagement(Family family) {
        openActivityWithData(KiwiManagementFamilyActivity.class, family);
    }

    @Override
    public void openFamilyRedPacket(int familyId, String packetId) {
        // Builds a Family carrying only the id and red packet id. openFamilyEvent then either
        // opens the chat with this bare object or asks the server to enter the family and opens
        // the chat with the server's result.
        Family family = new Family();
        family.setId(familyId);
        family.setRedPacketId(packetId);
        openFamilyEvent(family);
    }

    @Override
    public void openGroupChatSettings(GroupChat groupChat) {
        openActivityWithData(KiwiGroupMembersActivity.class, groupChat);
    }

    @Override
    public void openInputPhoneLogin() {
        openActivity(InputPhoneLoginActivity.class);
    }

    @Override
    public void openTeenagersPassword(Form form) {
        openActivityWithData(HYTeenagersPasswordActivity.class, form);
    }

    @Override
    public void showAccountCancelDialog(User user) {
        // Posted to the main executor so callers on any thread can request the dialog; the
        // activity is resolved when AccountCancelTask runs, not at this call.
        ExecutorHolder.getInstance().getMainExecutor().execute(new AccountCancelTask(this, user));
    }

    /**
     * Reached from AccountCancelListener.onCancel. Only the confirm button gets a listener, and
     * confirming sends the cancellation request through the inherited requestAccountCancellation
     * with the user's int id converted to text.
     */
    public void confirmAccountCancel(final Activity activity, final User user) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity,
                "是否立即注销账号？");
        confirmDialog.setConfirmText(activity.getString(R.string.confirm));
        confirmDialog.setCancelText(activity.getString(R.string.cancel));
        confirmDialog.setListener(new ConfirmListener() {
            @Override
            public void confirm(Dialog dialog) {
                requestAccountCancellation(String.valueOf(user.getId()));
            }
        });
        confirmDialog.show();
    }

    /**
     * Reached from AccountCancelListener.onConfirm. It refetches the user by id as text. The
     * callback hands a successful result to the current login screen, then shows the server's
     * reason text and dismisses the account-cancel dialog.
     */
    public void handleAccountConfirm(int userId) {
        ServiceLocator.locateApi().fetchUserByText(String.valueOf(userId), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                CoreActivity activity = RuntimeData.getInstance().getCurrentCoreActivity();
                // The response can arrive after the screen has changed, so the current activity is
                // looked up here. With no activity or no response, nothing is shown and the
                // account-cancel dialog stays open.
                if (activity == null || user == null) {
                    return;
                }
                // A successful user is passed only to the three login screens. On any other
                // current activity the result is not applied, but the toast and dismissal below
                // still run.
                if (user.isSuccess()) {
                    if (activity instanceof KiwiLoginActivity) {
                        ((KiwiLoginActivity) activity).updateUser(user);
                    } else if (activity instanceof KiwiPhoneLoginActivity) {
                        ((KiwiPhoneLoginActivity) activity).updateUser(user);
                    } else if (activity instanceof InputPhoneLoginActivity) {
                        ((InputPhoneLoginActivity) activity).updateUser(user);
                    }
                }
                // Runs whether or not the fetch succeeded, so the reason text from the server is
                // shown in both cases.
                showToast(user.getError_reason());
                if (accountCancelDialog != null) {
                    accountCancelDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void openEditInfo() {
        if (isAuthVersion()) {
            // Both variants use request code 26, so the caller handles either result under one
            // code.
            openActivityForResult(FOXEditInfoActivityAuth.class, 26);
        } else {
            openActivityForResult(HYEditInfoActivity.class, 26);
        }
    }

    @Override
    public void showBannedPopup(TipPopup tipPopup) {
        // Banned notices take the same style dispatch as any tip popup.
        showTipPopup(tipPopup);
    }

    @Override
    public void showTipPopup(TipPopup tipPopup) {

        // The activity is checked before the popup, so an unusable activity and a null popup both
        // end the call without output.
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            return;
        }

        if (tipPopup == null) {
            return;
        }

        // The style string selects the dialog. Comparing with equals on the literal lets a null
        // style fall through to the generic TipDialog at the end. For example, "love_tree" opens
        // LoveTreeDialog, while an unrecognised style opens a TipDialog kept in popupDialog.
        if ("first_recharge".equals(tipPopup.getStyle())) {
            new FirstRechargeDialog(activity, tipPopup).show();
        } else if ("block_login".equals(tipPopup.getStyle())) {
            // This branch passes only title and content, and showBlockLoginDialog looks up the
            // activity again itself.
            showBlockLoginDialog(tipPopup.getTitle(), tipPopup.getContent());
        } else if ("join_family_limit".equals(tipPopup.getStyle())) {
            new JoinFamilyLimitDialog(activity, tipPopup).show();
        } else if ("fast_dialog_limit".equals(tipPopup.getStyle())) {
            // Only this branch and the fallback attach the inherited dialogListener; the other
            // styled dialogs get none.
            TipPopupDialog dialog = new TipPopupDialog(activity, tipPopup);
            dialog.setListener(dialogListener);
            dialog.show();
        } else if("love_tree".equals(tipPopup.getStyle())){
            new LoveTreeDialog(activity, tipPopup).show();
        } else {
            // Only this fallback is remembered in popupDialog, where releaseDialogs can clear it
            // later.
            popupDialog = new TipDialog(activity, tipPopup);
            popupDialog.setListener(dialogListener);
            popupDialog.show();
        }
    }

    @Override
    public void openPicturePreview(PicturePreviewParam param) {
        // Request code 25 carries the preview result back.
        openActivityWithDataForResult(KiwiPicturePreviewActivity.class, param, 25);
    }

    @Override
    public void openAdolescentModel() {
        openActivity(KiwiTeenagersStatusActivity.class);
    }

    @Override
    public void openCoverVideo() {
        openActivity(KiwiCoverVideoActivity.class);
    }

    @Override
    public void openFeeSettings() {
        openActivity(HYFeeSettingActivity.class);
    }

    @Override
    public void openFastDialog(String s) {
        // When AppController reports busy the speed dating screen is not opened; openBeautySetting
        // and openVideoForm use the same guard.
        if (AppController.getInstance().checkBusy()) {
            return;
        }
        openActivityWithParam(KiwiSpeedDatingActivity.class, s);
    }

    @Override
    public void openVideoDating() {
        openActivity(FOXP2pVideoActivity.class);
    }

    @Override
    public void openGeneralSetting() {
        openActivity(HYGeneralSettingActivity.class);
    }

    @Override
    public void openVoiceRoomRank(VoiceRoomBaseP voiceRoomBaseP) {
        openActivityWithData(VoiceRoomRankActivityDialogFOX.class, voiceRoomBaseP);
    }

    @Override
    public void openVoiceRoomBackground(FamilyVoiceRoomP familyVoiceRoomP) {
        openActivityWithData(VoiceRoomSetBackGroundActivityDialogFOX.class, familyVoiceRoomP);
    }

    @Override
    public void openVoiceRoomManage(User user) {
        openActivityWithData(VoiceRoomManageActivityDialogFOX.class, user);
    }

    @Override
    public void openGuards() {
        openActivity(KiwiGuardActivity.class);
    }

    @Override
    public void openAlbums() {
        openActivityForResult(KiwiMyAlbumActivity.class, 27);
    }

    @Override
    public void openPhoneLogin(String key) {
        openActivityWithParam(KiwiPhoneLoginActivity.class, key);
    }

    @Override
    public void openOccupation() {
        openActivityForResult(HYOccupationActivity.class, 19);
    }

    @Override
    public void showTeenagersModeDialog(final String teenagersDays) {
        // The password entry is keyed by the current user's id plus a fixed suffix, so each
        // account on the device has its own entry. The dialog appears only while no password is
        // stored for that user.
        String teenagersPwdKey = ServiceLocator.locateApi().currentUser().getId() + "teenages_pwd_key";
        if (TextUtils.isEmpty(SPManager.getInstance().getString(teenagersPwdKey))) {
            final CoreActivity activity = (CoreActivity) RuntimeData.getInstance().getCurrentActivity();
            if (Util.isActivityUseable(activity)) {
                new TeenagersModeDialog(activity, teenagersDays).show();
                // The show time is recorded only when the dialog was actually shown, under a key
                // built from RuntimeData's user id.
                SPManager.getInstance().putLong(RuntimeData.getInstance().getUserId() + "teenagers_time", System.currentTimeMillis());
            }
        }
    }

    @Override
    public void openUserCard(String userIdA, String userIdB, int family) {
        // Posts an event instead of opening anything. Subscribers to UserDialogEvent decide how
        // the card appears, and with none registered nothing is shown.
        EventBus.getDefault().post(new UserDialogEvent(userIdA, userIdB, family));
    }

    /**
     * Voice room and controller state and the stored login are released before the login screen
     * clears the task, so nothing from the old session stays active.
     */
    @Override
    public void logout() {
        VoiceRoomManager.getInstance().release();
        VoiceRoomManager.getInstance().destroy();
        AppController.getInstance().release();
        clearLoginState();
        openActivityWithFlags(KiwiLoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void showInterActionDialog(InterAction interAction) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        // Returns without output when there is no usable screen to host the dialog.
        if (!Util.isActivityUseable(activity)) {
            return;
        }
        new InterActionDialog(activity, interAction).show();
    }

    @Override
    public void openRedPacketRain(InterAction action) {
        openActivityWithData(KiwiRedpacketRainActivity.class, action);
    }

    @Override
    public void openRealNameAuth(String authType) {
        // An empty type is only logged; it still fails the equality below and opens the face
        // verification screen.
        if (TextUtils.isEmpty(authType)) {
            MLog.i("realname_auth", "authType  为空");
        }
        // Only "normal_verify" opens the standard screen, with that value as parameter. Every
        // other type, including null, opens FoxAliRealNameAuthActivity with the fixed parameter
        // "ali_face_verify". For example, "abc" still yields "ali_face_verify".
        if (TextUtils.equals(authType, "normal_verify")) {
            openActivityWithParam(KiwiRealNameAuthenticationActivity.class, authType);
        }else{
            openActivityWithParam(FoxAliRealNameAuthActivity.class, "ali_face_verify");
        }
    }

    @Override
    public void openAnchorEvaluate(String chatRoomId) {
        openActivityWithParam(KiwiAnchorEvaluateActivity.class, chatRoomId);
    }

    @Override
    public void openGuardRank(int userId) {
        // The int id becomes a string by concatenation; 12345 is passed as "12345".
        openActivityWithParam(KiwiUserGuardActivity.class, "" + userId);
    }

    @Override
    public void openNotificationSettings() {
        if (isAuthVersion()) {
            openActivity(KiwiDynamicNotifyActivityAuth.class);
        } else {
            openActivity(KiwiDynamicNotifyActivity.class);
        }
    }

    @Override
    public void openPhoneLogin() {
        MLog.d("gotoPhoneLogin 登录手机号为空");
        // Opens the phone login screen without a key, unlike openPhoneLogin(String).
        openActivity(KiwiPhoneLoginActivity.class);
    }

    public void showBlockLoginDialog(String title, String content) {
        // Reads the activity from BaseRuntimeData and checks only for null, where most dialogs
        // here use Util.isActivityUseable.
        AppCompatActivity activity = BaseRuntimeData.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, title, content);
        // The confirm handler does nothing; the dialog only informs and triggers no further
        // action.
        confirmDialog.setListener(new ConfirmListener() {
            @Override
            public void confirm(Dialog dialog) {
            }
        });
        confirmDialog.show();
    }

    @Override
    public void openFamilyChatRoom(int familyId) {
        // An empty red packet id means no packet travels with the request when the chat is opened
        // by family id alone.
        openFamilyChatRoom(familyId, "");
    }

    @Override
    public void openFamilyChatRoom(final int familyId, String packetId) {
        // Builds the same bare Family as openFamilyRedPacket but routes it through openFamilyChat,
        // the voice room path, rather than openFamilyEvent.
        Family family = new Family();
        family.setId(familyId);
        family.setRedPacketId(packetId);
        openFamilyChat(family);
    }

    @Override
    public void openFamilyChat(final Family family) {
        // Call type 2 is handled before any busy check, and both of its branches return without
        // opening the voice room now.
        if (RtcManager.getInstance().getCallType() == 2) {
            if (RtcManager.getInstance().isLiveHost()) {
                // The boolean result is discarded and the method returns right after, so a live
                // host never reaches the voice room from here.
                AppController.getInstance().checkBusy();
            } else {
                // Only a KiwiSeeLiveActivity on top of the stack is closed; the delayed retry is
                // scheduled whatever the top activity is.
                BaseActivity a = AppActivityManager.getInstance().getTopActivity();
                if (a != null && a instanceof KiwiSeeLiveActivity) {
                    ((KiwiSeeLiveActivity) a).closeLive();
                }
                // The retry goes through openFamilyChatRoom, which rebuilds the Family from its id
                // with an empty red packet id. If the call type is still 2 when the retry runs,
                // this branch runs again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openFamilyChatRoom(family.getId());
                    }
                }, 200);
            }
            return;
        }

        // The type 3 busy check runs only when the call type is not 2; when busy, no permission
        // request is made.
        if (AppController.getInstance().checkBusyForType(3)) {
            return;
        }
        // Entering the voice room waits on the permission result. Only the granted path opens the
        // screen, and both denial paths just log.
        PermissionDialog.getInstance().requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                // If the call type is 3 but no room is joined, resetRoom runs before the voice
                // room screen opens.
                if (RtcManager.getInstance().getCallType() == 3 &&
                        !VoiceRoomManager.getInstance().isInRoom()) {
                    VoiceRoomManager.getInstance().resetRoom();
                }
                openActivityWithData(KiwiVoiceRoomActivity.class, family);
            }

            @Override
            public void onForceDenied(int i) {
                MLog.i("family_chat", "进语音房 拒绝给视频通话权限");
            }

            @Override
            public void onPermissionsDenied(int i, List<PermissionDenied> list) {
                MLog.i("family_chat", "进语音房 拒绝给视频通话权限");
            }
        });
    }

    @Override
    public void openFamilyEvent(final Family family) {
        // When this family is already the current one, the chat opens with the passed object and
        // no server call. For example, with currentFamilyId 7, family 7 opens at once, while
        // family 8 runs the enterFamily request first.
        if (FamilyState.currentFamilyId == family.getId()) {
            openActivityWithData(KiwiFamilyChatActivity.class, family);
        } else {
            // The red packet id travels with the enter request; the callback opens the chat with
            // the server's result, not the passed object.
            ServiceLocator.locateUserApi().enterFamily(String.valueOf(family.getId()),
                    family.getRedPacketId(), new RequestDataCallback<Family>() {
                        @Override
                        public void dataCallback(final Family result) {
                            // A null result shows a fixed failure toast and opens nothing.
                            if (result == null) {
                                showToast("进入家族失败");
                            } else if (result.isErrorNone()) {
                                // The voice room handling below applies only when the server
                                // reports a voice room, a positive id and that the user is inside
                                // it; otherwise the chat opens directly.
                                if (result.getVoice_room() != null
                                        && result.getId() > 0 && result.getVoice_room().isInsideVoiceRoom()) {
                                    // Same call type 2 handling as openFamilyChat, except the
                                    // viewer's retry opens the chat with the result after 200 ms
                                    // instead of re-entering. A live host gets no screen.
                                    if (RtcManager.getInstance().getCallType() == 2) {
                                        if (RtcManager.getInstance().isLiveHost()) {
                                            AppController.getInstance().checkBusy();
                                        } else {
                                            BaseActivity a = AppActivityManager.getInstance().getTopActivity();
                                            if (a != null && a instanceof KiwiSeeLiveActivity) {
                                                ((KiwiSeeLiveActivity) a).closeLive();
                                            }
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    openActivityWithData(KiwiFamilyChatActivity.class, result);
                                                }
                                            }, 200);
                                        }
                                        return;
                                    }
                                    // Outside call type 2, the current voice room is left before
                                    // the family chat opens.
                                    VoiceRoomManager.getInstance().leaveRoom();
                                    openActivityWithData(KiwiFamilyChatActivity.class, result);
                                } else {
                                    openActivityWithData(KiwiFamilyChatActivity.class, result);
                                }
                            } else if (result.isGeneralError()) {
                                // General errors show the reason. Status 1 stops here; any other
                                // status deletes the matching family chat list entry and posts
                                // event 24.
                                showToast(result.getError_reason());
                                if (result.getStatus() == 1) {
                                    return;
                                }
                                // Tourist is checked first, so if both entries matched this family
                                // only the tourist entry (id 4) would be deleted.
                                if (isFamilyTourist(family.getId())) {
                                    ChatListDM.deleteByUserId(4);
                                } else if (isFamilyChatMember(family.getId())) {
                                    ChatListDM.deleteByUserId(3);
                                }
                                EventBus.getDefault().post(24);
                            } else {
                                // Any other outcome goes through the inherited presenter's
                                // callback check before the reason is shown.
                                presenter.checkCallbackData(result, false);
                                showToast(result.getError_reason());
                            }
                        }
                    });
        }
    }

    /**
     * True only when a family tourist chat entry exists and its ext info carries this family id;
     * no entry gives false.
     */
    public final boolean isFamilyTourist(int familyId) {
        ChatListDM chatListDM = ChatListDM.getFamilyTourist();
        return chatListDM != null
                && chatListDM.getExtInfo().getFamily_id() == familyId;
    }

    /**
     * Same test as isFamilyTourist, against the family chat list entry.
     */
    public final boolean isFamilyChatMember(int familyId) {
        ChatListDM chatListDM = ChatListDM.getFamilyChatList();
        return chatListDM != null
                && chatListDM.getExtInfo().getFamily_id() == familyId;
    }

    @Override
    public void openBindMobile() {
        openActivity(HYBindMobileActivity.class);
    }

    @Override
    public void openVideoGoddess() {
        openActivity(FOXVideoGoddessActivity.class);
    }

    @Override
    public void openCommonWords() {
        openActivityForResult(FoxCommondWordsActivity.class, 28);
    }

    @Override
    public void openAccountSetting() {
        openActivity(HYAccountSettingActivity.class);
    }

    @Override
    public void openNotifyPermission() {
        openActivity(HYNotificationSettingActivity.class);
    }

    @Override
    public void openQuickReply(String chatRoomId) {
        openActivityWithParamForResult(FoxQuickReplyActivity.class, chatRoomId, 31);
    }

    @Override
    public void openRelationship(String key) {
        openActivityWithParam(KiwiRelationshipActivity.class, key);
    }

    @Override
    public void openOnlineService(int userId) {
        // Routes through openChat, so the self check and the system chat ids apply to service ids
        // too; for example, id 2 opens the system chat screen.
        openChat(new UserForm(userId, "", ""));
    }

    @Override
    public void openVoiceRoomFinish(String chatRoomId) {
        openActivityWithParam(KiwiVoiceRoomFinishActivity.class, chatRoomId);
    }

    @Override
    public void openChat(UserForm form) {
        // Chatting with yourself is ignored: when the form id equals the logged-in user's id,
        // nothing opens.
        if (form.userid == BaseRuntimeData.getInstance().getUser().getId()) {
            return;
        }

        // Ids 1, 2 and 5 open a system chat screen with the id as a string parameter; every other
        // id opens the regular chat with the full form.
        if (form.userid == 1 || form.userid == 2 || form.userid == 5) {
            if (isAuthVersion()) {
                openActivityWithParam(KiwiAuthSystemChatActivity.class, String.valueOf(form.userid));
            } else {
                openActivityWithParam(KiwiSystemChatActivity.class, String.valueOf(form.userid));
            }
        } else {
            if (isAuthVersion()) {
                openActivityWithData(KiwiAuthChatActivity.class, form);
            } else {
                openActivityWithData(KiwiChatActivity.class, form);
            }
        }
    }

    @Override
    public void openChatMenu(User user) {
        openActivityWithData(KiwiChatMenuActivity.class, user);
    }

    @Override
    public void dismissThrowBallDialog() {
        // Does nothing when the dialog was never shown or already closed.
        if (throwBallDialog != null && throwBallDialog.isShowing()) {
            throwBallDialog.dismiss();
            throwBallDialog = null;
        }
    }

    @Override
    public void showLikeDynamicRemind() {
        // Women never get this reminder. Others get it once per user, through a stored per-user
        // flag that defaults to true.
        if (BaseRuntimeData.getInstance().getUser().isWomen()) {
            return;
        }
        boolean isRemind = SPManager.getInstance().getUserIdBoolean("like_dynamic_remind", true);
        if (isRemind) {
            // The flag is written before the activity check, so the reminder is used up even when
            // there is no usable screen to show it on.
            SPManager.getInstance().putUserIdBoolean("like_dynamic_remind", false);
            AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
            if (!Util.isActivityUseable(activity)) {
                return;
            }
            LikeDynamicRemindDialog dialog = new LikeDynamicRemindDialog(activity);
            dialog.show();
        }
    }


    public final void showWebRechargeDialog(Recharge recharge) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            MLog.i("recharge", "activity 不可用");
            return;
        }

        // A second call while the dialog is visible is dropped, leaving the first dialog and its
        // recharge data in place.
        if (webRechargeDialog != null && webRechargeDialog.isShowing()) {
            MLog.i("recharge", "webRechargeDialog 已经显示过了");
            return;
        }
        // A hidden earlier dialog is replaced by a new one bound to the current activity.
        webRechargeDialog = new WebRechargeDialog(activity);
        webRechargeDialog.setRecharge(recharge);
        webRechargeDialog.setListener(dialogListener);
        webRechargeDialog.show();
    }

    @Override
    public void showRechargeDialog(Recharge recharge) {

        if (recharge == null) {
            MLog.i("Recharge", "rechargeB is null");
            return;
        }
        MLog.i("Recharge", "rechargeB type " + recharge.getType());
        // The checks run in this order and the first match wins; a recharge matching none of the
        // three does nothing beyond the log line.
        if (recharge.isRechargeNormalWeb()) {
            showWebRechargeDialog(recharge);
        } else if (recharge.isRechargeAndroidDiamond()) {
            showDiamondRechargeDialog(recharge);
        } else if (recharge.isRechargeWeb()) {
            // Only the external web path records a statistics event; it then opens the recharge
            // URL through the inherited openWebPage.
            RuntimeData.getInstance().addStatisticalEvent("recharge", "web");
            openWebPage(recharge.getRecharge_url());
        }
    }

    /**
     * Unlike the web dialog, this one is not kept in a field, so there is no duplicate check and
     * releaseDialogs never touches it.
     */
    public final void showDiamondRechargeDialog(Recharge recharge) {
        if (recharge == null) {
            return;
        }
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            MLog.i("Recharge", "activity 不可用");
            return;
        }

        RechargeDialog dialog = new RechargeDialog(activity);
        dialog.setRecharge(recharge);
        dialog.show();
    }

    @Override
    public void openGroupChat(GroupChat groupChat) {
        // The group chat travels through the inherited temp data store under "groupChat" rather
        // than as intent data, so KiwiGroupChatActivity must read that key.
        getTempData().put("groupChat", groupChat);
        openActivity(KiwiGroupChatActivity.class);
    }

    @Override
    public void openComplaint(int userId) {
        // A complaint is a report whose form carries the user id and the from value "report_user".
        UserForm form = new UserForm();
        form.setUserid(userId);
        form.setFrom("report_user");
        openReport(form);
    }

    @Override
    public void openReport(UserForm form) {
        openActivityWithData(KiwiReportActivity.class, form);
    }

    @Override
    public void shareToApp(final ShareParam shareParam) {
        // Posted to the main executor so this can be called off the UI thread; the current
        // activity is read when the task runs.
        ExecutorHolder.getInstance().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
                if (!Util.isActivityUseable(activity)) {
                    return;
                }
                new ShareDialog(activity, shareParam).show();
            }
        });
    }

    @Override
    public void showShareDialogByType(final String type) {

        ExecutorHolder.getInstance().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
                if (!Util.isActivityUseable(activity)) {
                    return;
                }
                // Two independent checks: "poster" and "link" each show their own dialog, and any
                // other type shows nothing.
                if (TextUtils.equals(type, "poster")) {
                    new SharePosterDialog(activity, type).show();
                }
                if (TextUtils.equals(type, "link")) {
                    new ShareLinkDialog(activity, type).show();
                }

            }
        });
    }

    @Override
    public void openTopicSquare(TopicSquare topicSquare) {
        openActivityWithData(HYTopicSquareDetailsActivity.class, topicSquare);
    }

    @Override
    public void openTopicSquareList() {
        openActivity(HYTopicSquareListActivity.class);
    }

    @Override
    public void onNotify(Notify notify) {
        // Banners appear only while the app is in the foreground, one at a time. While one is up,
        // a new notify is discarded, not queued.
        if (RuntimeData.getInstance().isBack()) {
            MLog.d("ansen", "showChatTip 软件在后台");
            return;
        }
        if (topTipView != null && topTipView.isShowing()) {
            MLog.d("ansen", "showChatTip 正在显示中");
            return;
        }
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            return;
        }

        // While MainActivity shows its chat list, notifies without the chat-list flag are skipped.
        if (!notify.isChat_list_show() && activity instanceof MainActivity &&
                ((MainActivity) activity).isChatListVisible()) {
            return;
        }

        // Inside a private chat, a banner appears only for a chat-list notify from someone other
        // than the open conversation. Math.abs lets a negative stored id match: with current id
        // -42, a notify from 42 is suppressed and one from 7 is shown.
        if (activity instanceof KiwiChatActivity) {
            // 通知与当前私聊不一致，则显示消息通知
            if (notify.isChat_list_show() && notify.getSender_id() != Math.abs(ChatListDM.getCurrentChatUserId())) {
            } else {
                return;
            }
        } else if (!notify.isChat_list_show() && activity instanceof KiwiSystemChatActivity) {
            return;
        } else if (!notify.isChat_list_show() && activity instanceof KiwiFamilyChatActivity) {
            return;
        } else if (!notify.isChat_list_show() && activity instanceof KiwiGroupChatActivity) {
            return;
        } else if (activity instanceof KiwiStartLiveActivity) {
            return;
        } else {
            // A SeeLiveActivityKiwi screen shows only chat-list notifies. On any other screen, an
            // active call that is not minimized blocks the banner.
            if (activity instanceof SeeLiveActivityKiwi) {
                if (!notify.isChat_list_show()) {
                    return;
                }
            } else if (RtcManager.getInstance().isInCall()
                    && !RtcManager.getInstance().isMinimized()) {
                return;
            }
        }
        // A new banner is built for each notify shown; the two normal styles use the alternate
        // layout, every other style the default one.
        topTipView = new TopTipView(activity);
        if (notify.isNormalStyleOne() || notify.isNormalStyleTwo()) {
            topTipView.init(R.layout.layout_chat_top_tip_normal_one, activity);
        } else {
            topTipView.init(R.layout.layout_chat_top_tip, activity);
        }
        topTipView.showNotify(notify);

    }

    @Override
    public void openEditInfoWithUser(User user) {
        openActivityWithData(HYEditInfoActivity.class, user);
    }

    @Override
    public void openWebUrl(String key) {
        openActivityWithParam(KiwiFamilyBlackActivity.class, key);
    }

    @Override
    public boolean loginChat(String chatRoomId, String groupRoomId, LoginCallback callback) {
        // Returns true either way; when the inherited login reports false, the main screen is
        // opened instead.
        if (super.loginChat(chatRoomId, groupRoomId, callback)) {
            return true;
        }

        openActivity(MainActivity.class);
        return true;
    }


    @Override
    public void openUserDetail(UserForm form) {
        // The auth variant opens without a result, while the other expects one under request code
        // 29.
        if (isAuthVersion()) {
            openActivityWithData(FOXUserDetailActivityAuth.class, form);
        } else {
            openActivityWithDataForResult(FOXUserDetailActivity.class, form, 29);
        }
    }

    @Override
    public void openUserProfileById(int userId) {
        // Empty strings fill the rest of the form, and openUserDetail chooses the variant.
        openUserDetail(new UserForm(userId, "", ""));
    }

    @Override
    public void openTeenagers() {
        openActivityWithOption(KiwiTeenagersActivity.class, true);
    }

    @Override
    public void openNickName(UserOptionP user, final String open_from) {
        // A null option object is replaced by a new one, so callers may pass null.
        if (user == null) {
            user = new UserOptionP();
        }

        // open_from is written into the nickname field, replacing any nickname the caller set. The
        // nickname screen returns its result under request code 17.
        user.setNickname(open_from);
        openActivityWithDataForResult(HYNickNameActivity.class, user, 17);
    }

    @Override
    public void openRoom(Room room) {
        openActivityWithData(KiwiStartLiveActivity.class, room);
    }

    @Override
    public void openLiveRoom(final LiveRoomP liveRoomP) {
        // While already watching, no busy check runs. Inside a voice room, the room is left and,
        // 300 ms later, the new room is saved and the viewer screen opened. Otherwise the room is
        // put under "audience_goto_live" and event 50 is posted instead of opening a screen.
        if (RtcManager.getInstance().isWatching()) {
            if (VoiceRoomManager.getInstance().isInRoom()) {
                VoiceRoomManager.getInstance().leaveRoom();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The viewer screen's room is written to the dialog API store under
                        // "live_rooms" before openActivity, here and below.
                        ApiFactory.getDialogApi().save("live_rooms", liveRoomP);
                        openActivity(KiwiSeeLiveActivity.class);
                    }
                }, 300);
            } else {
                getTempData().put("audience_goto_live", liveRoomP);
                EventBus.getDefault().post(50);
            }
            return;
        }
        // When not watching, the type 2 busy check must pass before the room is stored and the
        // screen opened.
        if (AppController.getInstance().checkBusyForType(2)) {
            return;
        }
        ApiFactory.getDialogApi().save("live_rooms", liveRoomP);
        openActivity(KiwiSeeLiveActivity.class);
    }

    @Override
    public void createVoiceRoom(final String title) {
        ServiceLocator.locateVoiceRoomApi().getVoiceRoomPrepare(title, new RequestDataCallback<VoiceRoomPrepare>() {
            @Override
            public void dataCallback(VoiceRoomPrepare voiceRoomPrepare) {
                // A throwaway presenter with no view exists only to run checkCallbackData on the
                // response; the screen opens only when that check passes and the prepare data
                // reports success.
                BasePresenter presenter = new BasePresenter() {
                    @Override
                    public BaseView getView() {
                        return null;
                    }
                };
                if (presenter.checkCallbackData(voiceRoomPrepare, false)) {
                    if (voiceRoomPrepare.isSuccess()) {
                        // The requested title is stored as the id, so the create screen receives
                        // it with the prepare data.
                        voiceRoomPrepare.setId(title);
                        openActivityWithData(KiwiCreateVoiceRoomActivity.class, voiceRoomPrepare);
                    } else {
                        showToast(voiceRoomPrepare.getError_reason());
                    }
                }
            }
        });
    }

    @Override
    public void openGoddessSetting() {
        openActivity(KiwiGoddessSettingActivity.class);
    }

    @Override
    public void openBlockedUsers() {
        openActivity(HYBlackListActivity.class);
    }

    @Override
    public void openMeetPermission() {
        openActivity(KiwiPermissionSettingActivity.class);
    }

    @Override
    public void openPrivacySetting() {
        openActivity(HYPrivacySettingActivity.class);
    }

    @Override
    public void openSayHello() {
        openActivity(HYSayHelloActivity.class);
    }

    @Override
    public void openPerfectInformation() {
        openActivity(FOXPerfectInformationActivity.class);
    }

    @Override
    public void openNetworkReport() {
        openActivity(KiwiNetworkReportActivity.class);
    }

    @Override
    public void openBeautySetting() {
        if (AppController.getInstance().checkBusy()) {
            return;
        }
        openActivity(BeautyOptionsSettingActivity.class);
    }

    @Override
    public void openAboutUs() {
        if (isAuthVersion()) {
            openActivity(HYAboutMeActivityAuth.class);
        } else {
            openActivity(HYAboutMeActivity.class);
        }
    }

    @Override
    public void openAdvises() {
        openActivity(KiwiFeedBackActivity.class);
    }

    @Override
    public void releaseDialogs() {
        super.releaseDialogs();

        // Only dialogs that are no longer showing lose their references, so a visible dialog
        // survives release and still blocks duplicates.
        if (webRechargeDialog != null && !webRechargeDialog.isShowing()) {
            webRechargeDialog = null;
        }

        if (popupDialog != null && !popupDialog.isShowing()) {
            popupDialog = null;
        }

        if (throwBallDialog != null && !throwBallDialog.isShowing()) {
            throwBallDialog = null;
        }
        // The top tip view is always torn down, even while visible.
        if (topTipView != null) {
            topTipView.removeAllViews();
            topTipView = null;
        }
    }

    @Override
    public void shareContent(ShareParam shareParam) {
        openActivityWithData(ShareSelectActivity.class, shareParam);
    }

    @Override
    public void showThrowBallDialog(ThrowBallDialogInfo info) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        // Uses no usability check: the dialog shows only on a SimpleCoreActivity with non-null
        // info, and each such call replaces the stored reference.
        if (info != null && activity instanceof SimpleCoreActivity) {
            throwBallDialog = new ThrowBallDialog(activity, info);
            throwBallDialog.show();
        }
    }

    @Override
    public void showWishManageDialog() {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            return;
        }
        new WishManageDialog(activity).showDialog();
    }

    @Override
    public synchronized boolean shouldInterceptGift(Gift gift) {
        // Synchronized on this navigator, so concurrent checks run one at a time. A null gift is
        // always intercepted. In the voice room screen, any gift that is not a full-voice-room
        // gift returns true without consulting the base check.
        if (gift == null) {
            return true;
        }
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof KiwiVoiceRoomActivity
                && !gift.isFullVoiceRoomGift()) {
            return true;
        }
        return super.shouldInterceptGift(gift);
    }

    @Override
    public boolean isRedPacketScene(RedPacket packet) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        // Checks run in order. A packet being sent always counts; otherwise its source must match
        // the current screen. For example, a family packet while KiwiGroupChatActivity is current
        // gives false, and a packet with no recognised source also gives false.
        if (packet.isSendRedPacket()) {
            return true;
        }
        if (packet.isFromFamily()) {
            return activity instanceof KiwiFamilyChatActivity;
        }
        if (packet.isFromGroup()) {
            return activity instanceof KiwiGroupChatActivity;
        }
        if (packet.isFromLive()) {
            return activity instanceof KiwiSeeLiveActivity || activity instanceof KiwiStartLiveActivity;
        }
        if (packet.isFromChat()) {
            return activity instanceof KiwiChatActivity;
        }
        if (packet.isFromVoiceRoom()) {
            return activity instanceof KiwiVoiceRoomActivity;
        }
        return false;
    }

    @Override
    public void openFinishLive(String userId, boolean isDetail) {
        // true opens KiwiFinishSeeLiveActivity and false KiwiFinishLiveActivity, both with the
        // user id as parameter.
        if (isDetail) {
            openActivityWithParam(KiwiFinishSeeLiveActivity.class, userId);
        } else {
            openActivityWithParam(KiwiFinishLiveActivity.class, userId);
        }
    }

    @Override
    public void openWatcherTab() {
        openActivity(KiwiWatcherTabActivity.class);
    }

    @Override
    public void onMedalChanged(MedalWS medalWS) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            return;
        }
        // Changes without upgrade info show nothing. The dialog receives the presenter and
        // controller held by AppActivityManager.
        if (medalWS.getUpgrade_info() == null) {
            return;
        }
        MedalNobleLightUpRemindDialog dialog = new MedalNobleLightUpRemindDialog(activity);
        dialog.setData(medalWS.getUpgrade_info(), AppActivityManager.getInstance().getPresenter(),
                AppActivityManager.getInstance().getController());
        dialog.show();

    }


    @Override
    public boolean isMainActivityCurrent() {
        // A null current activity fails instanceof, so this returns false when nothing is in
        // front.
        return RuntimeData.getInstance().getCurrentActivity() instanceof MainActivity;
    }


    @Override
    public boolean showChatListDialog() {
        // Returns false only when no usable activity exists; otherwise true, whether a visible
        // dialog is reused or a new one is shown.
        AppCompatActivity appCompatActivity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(appCompatActivity)) {
            return false;
        }
        // A hidden dialog is discarded and rebuilt rather than shown again.
        if (chatListDialog != null) {
            if (chatListDialog.isShowing()) {
                return true;
            } else {
                chatListDialog = null;
            }
        }
        chatListDialog = new ChatListDialogFox();
        // Shown as a fragment dialog through the current activity's fragment manager under the tag
        // "chat_list_dialog".
        chatListDialog.show(appCompatActivity.getSupportFragmentManager(), "chat_list_dialog");
        return true;
    }

    @Override
    public boolean checkBusy() {
        return AppController.getInstance().checkBusy();
    }

    @Override
    public void showPendingAgoraDialog() {
        AgoraDialog agoraDialog = AppController.getInstance().getAgoraDialog();
        // A pending dialog that was closed, cancelled or rejected is not shown again, and one
        // already on screen is not shown twice.
        if (agoraDialog == null || agoraDialog.isClose() || agoraDialog.isCancel() || agoraDialog.isReject()) {
            return;
        }
        if (!AppController.getInstance().isAgoraDialogShowing()) {
            AppController.getInstance().showAgoraDialog(agoraDialog);
        }

    }

    @Override
    public void openVideoForm(VideoForm form) {
        // Same busy guard as openFastDialog; the full screen player opens only when AppController
        // does not report busy.
        if (AppController.getInstance().checkBusy()) {
            return;
        }
        openActivityWithData(KiwiFullScreenPlayActivity.class, form);
    }

    @Override
    public void openDynamicDetail(UserDynamicParam dynamic) {
        if (isAuthVersion()) {
            openActivityWithData(UserDynamicActivityAuth.class, dynamic);
        } else {
            openActivityWithData(UserDynamicActivity.class, dynamic);
        }
    }

    /**
     * Builds a form from the feed id and opens it through openFeedDetail(UserForm), which chooses
     * the auth variant.
     */
    @Override
    public void openFeedDetail(String feed_id) {
        UserForm form = new UserForm(feed_id, false);
        openFeedDetail(form);
    }

    @Override
    public void openPermissionManager() {
        openActivity(FoxPermissionManagerActivity.class);
    }
}
