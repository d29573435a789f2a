/*
 * Seeds a viewer, a richly filled profile user and a do-not-disturb user, and logs in as the
 * viewer before each test. open goes through the router's openUserProfileById, builds
 * FOXUserDetailActivity from the started intent, and waits for FOXUserDetailWidget to load. click
 * calls the widget's click listener and then idles the main looper, and more opens the action
 * sheet that chooseMenu picks from by text prefix. The tests check what the profile shows, remark,
 * follow and block, greeting and calling, the feed menu, do-not-disturb, gifts, voice playback and
 * recording, and links to the family, live room and guard page. Tear-down stops the backend and
 * clears the media-player shadow's static provider.
 */
package com.meltaro.fox.userdetail.userdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.CoreActivity;
import com.app.dialog.ActionSheetDialog;
import com.app.model.protocol.LiveRoomP;
import com.google.gson.JsonObject;
import com.meltaro.fox.userdetail.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.ui.dialog.TipDialog;
import backend.SeededBackend;
import backend.TestBackend;
import k.i.w.i.m.assemble.activity.FOXUserDetailActivity;

/** The user profile (FOXUserDetailWidget in FOXUserDetailActivity) opened through the router. */
@RunWith(RobolectricTestRunner.class)
public class FOXUserDetailWidgetTest {

    /**
     * The viewer 601 has 2 free chats and follows 602. 602 has two album photos, nine info tags,
     * one medal, family 9, a live room 71, one dynamic, a voice clip of 15 seconds and a guard
     * link. 603 has disturb_status 1. The gift list reply holds two gifts.
     */
    private static final String SEED = "{'users': ["
            + "{'id': 601, 'mobile': '13600000001', 'nickname': '阿杰', 'free_chat_num': 2, 'follows': [602],"
            + " 'audio_status': -1, 'noble_level': 8},"
            + "{'id': 602, 'nickname': '小鹿', 'albums': ['photos/a.jpg', 'photos/b.jpg'], 'audio_url': 'voice/602.mp3',"
            + " 'audio_duration': 15, 'audio_status': 1, 'medals': [{'name': '新星'}], 'family_id': 9, 'living': true,"
            + " 'info_tags': ['1','2','3','4','5','6','7','8','9'], 'dynamics': [{'content': '今天天气真好'}],"
            + " 'guard_info': {'click_url': 'url://m/guards/602'}},"
            + "{'id': 603, 'nickname': '阿狸', 'disturb_status': 1}],"
            + "'families': [{'id': 9, 'name': '星河家族', 'user_num': 12}], 'rooms': [{'id': 71, 'user_id': 602, 'status': 1}],"
            + "'answers': {'GiftApi/getGiftList': {'gifts': [{'id': 1, 'name': '玫瑰'}, {'id': 2, 'name': '跑车'}]}}}";

    private SeededBackend backend;
    private FOXUserDetailWidget widget;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend(SEED);
        TestBackend.login(backend.server(), "13600000001");
    }

    @After
    public void tearDown() {
        backend.stop();
        // Clears the media info provider that the voice test installs, so it does not carry into
        // later tests.
        ShadowMediaPlayer.resetStaticState();
    }

    /** Opens the profile the way the app does: the router starts the screen with a UserForm. */
    private void open(int userId) {
        ServiceLocator.locateHost().openUserProfileById(userId);
        Intent intent = nextStarted();
        FOXUserDetailActivity activity = Robolectric.buildActivity(FOXUserDetailActivity.class, intent).setup().get();
        widget = activity.userDetailWidget;
        // The ! binds to isEmpty, so the poll compares "has dynamics" with "is 602". Only 602 has
        // a seeded dynamic, so for 602 it waits for the feed too, and for others only for
        // isDataLoaded.
        TestBackend.await(() -> widget.isDataLoaded && !widget.userPresenter.getDynamics().isEmpty() == (userId == 602));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A tap on the page; calls its click handler directly, since the handler drops taps within 500 ms of the last. */
    private void click(int id) {
        // Any view id that is not on the page hands null to the handler.
        widget.itemClickListener.onNormalClick(widget.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** Opens the more menu (a noble user's menu waits for the feed state) */
    private void more() {
        click(R.id.iv_more);
        // The poll waits until the latest dialog is an ActionSheetDialog and is showing, so
        // chooseMenu never reads an older dialog.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof ActionSheetDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Clicks the item of the latest action sheet whose text starts with title. */
    private static void chooseMenu(String title) {
        // startsWith lets an item match even when extra text follows the title; the first match
        // wins.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(com.app.core.R.id.ll_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().startsWith(title)) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void showsTheProfile() {
        open(602);
        assertEquals("小鹿", text(R.id.tv_nickname));
        // Two album photos give the banner two pages.
        assertEquals(2, ((ViewPager) widget.findViewById(R.id.vp_banner)).getAdapter().getCount());
        assertEquals("星河家族", text(R.id.tv_family_name));
        assertEquals(1, ((RecyclerView) widget.findViewById(R.id.rv_medal)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.ll_dynamic).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.rl_gift).getVisibility());
        // The viewer follows 602, so the bottom button offers a gift instead of a follow.
        assertEquals("送礼物", text(R.id.tv_bottom_gift));

        // more than 8 info tags: they start expanded and fold to 8
        RecyclerView tags = widget.findViewById(R.id.recyclerview_info_tags);
        assertEquals(9, tags.getAdapter().getItemCount());
        click(R.id.ll_tag_show);
        assertEquals(8, tags.getAdapter().getItemCount());
    }

    @Test
    public void remarkAndFollow() {
        open(602);
        more();
        chooseMenu("添加备注");
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(com.app.core.R.id.et_remark)).setText("鹿鹿");
        remark.findViewById(com.app.core.R.id.tv_confirm).performClick();
        // After saving, the remark replaces the nickname and the original nickname moves to the
        // sub-nickname line.
        TestBackend.await(() -> text(R.id.tv_nickname).equals("鹿鹿"));
        assertEquals("小鹿", text(R.id.tv_sub_nickname));
        assertFalse(remark.isShowing());

        more();
        chooseMenu("取消关注");
        TestBackend.await(() -> text(R.id.tv_bottom_gift).equals("关注"));
        click(R.id.tv_bottom_gift);
        TestBackend.await(() -> text(R.id.tv_bottom_gift).equals("送礼物"));
        // Unfollow from the menu and follow again from the bottom button make exactly two follow
        // requests.
        assertEquals(2, backend.server().posted("ApiService/fetchBaseByIdInt").size());

        more();
        chooseMenu("拉黑");
        TestBackend.await(() -> widget.userPresenter.getUser().isBlacking());
        // Blocking the user also turns the bottom button back to follow.
        assertEquals("关注", text(R.id.tv_bottom_gift));
    }

    @Test
    public void messageGreetAndCall() {
        // Camera and microphone are granted up front, so the video call path does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        open(602);
        // The 2 is the viewer's seeded free chat count.
        assertEquals("2", text(R.id.tv_free_chat_num));
        click(R.id.tv_private_message);
        assertEquals("k.i.w.i.m.assemble.activity.KiwiChatActivity", nextStarted().getComponent().getClassName());

        click(R.id.rl_accost);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog hello = ShadowDialog.getLatestDialog();
        ((EditText) hello.findViewById(com.bravatro.kiwi.R.id.et_content)).setText("你好呀");
        hello.findViewById(com.bravatro.kiwi.R.id.tv_send).performClick();
        TestBackend.await(() -> !hello.isShowing());
        // Sending the greeting uses one free chat, 2 down to 1, and hides the free-chat label.
        assertEquals(View.GONE, widget.findViewById(R.id.rl_free_chat_num).getVisibility());
        assertEquals(1, widget.userPresenter.getUser().getFree_chat_num());

        click(R.id.tv_bottom_call);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof ActionSheetDialog);
        chooseMenu("视频通话");
        // peekNextStartedActivity leaves the intent in place for nextStarted to take on the next
        // line.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("k.i.w.i.m.assemble.activity.FOXP2pVideoActivity", nextStarted().getComponent().getClassName());
        // The video choice must post a ring request whose type is 1.
        assertEquals(1, backend.server().posted("ApiService/fetchRingByCount").get(0).get("type").getAsInt());
    }

    @Test
    public void nobleUserForbidsAndRestoresTheFeed() {
        open(602);
        more();
        chooseMenu("禁止TA的动态");
        TestBackend.await(() -> "已禁止TA的动态".equals(ShadowToast.getTextOfLatestToast()));
        more();
        chooseMenu("解除禁止动态");
        TestBackend.await(() -> "已解除禁止".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void callingAUserInDoNotDisturbShowsTheTipInsteadOfCalling() {
        open(603);
        click(R.id.tv_bottom_call);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof ActionSheetDialog);
        chooseMenu("视频通话");
        // idle runs any work the menu choice queued, so the empty request list really means no
        // ring was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.server().posted("ApiService/fetchRingByCount").isEmpty());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
    }

    @Test
    public void sendsAGiftFromThePanel() {
        open(602);
        click(R.id.tv_bottom_gift);
        RecyclerView gifts = widget.findViewById(com.app.core.R.id.rv_gifts);
        // The panel's list fills from the seeded gift reply in the background.
        TestBackend.await(() -> gifts.getAdapter().getItemCount() == 2);
        gifts.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        gifts.layout(0, 0, 1000, 1000);
        // Child 1 is the second seeded gift; the assertions below expect its id, 2, under a and 1
        // under c in the posted body.
        gifts.getChildAt(1).performClick();
        widget.findViewById(com.app.core.R.id.tv_gift_send).performClick();
        TestBackend.await(() -> widget.findViewById(R.id.rl_gift).getVisibility() == View.VISIBLE);
        // After sending, the panel hides and the gift section of the page becomes visible.
        assertEquals(View.GONE, widget.giftView.getVisibility());
        assertEquals("1/2", text(R.id.tv_gift_subtitle));
        JsonObject sent = backend.server().posted("GiftApi/sendGift").get(0);
        assertEquals("2", sent.get("a").getAsString());
        assertEquals(1, sent.get("c").getAsInt());
    }

    @Test
    public void voiceIntroPlaysStopsLikesAndRecords() {
        // Every data source reports 15000 ms, so the player can prepare without a real file.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        open(602);
        assertEquals("0:15", text(R.id.tv_voice_lenth_time));
        TestBackend.await(() -> widget.audioPlayer != null && widget.audioPlayer.isPlaying());
        click(R.id.svga_voice_status);
        // Tapping the voice button during playback stops it and clears audioPlayer.
        assertNull(widget.audioPlayer);

        click(R.id.tv_voice_likenum);
        TestBackend.await(() -> text(R.id.tv_voice_likenum).equals("1"));
        assertTrue(widget.userPresenter.getUser().isIs_like_audio());

        // The viewer's own profile has no audio_url, so the voice button starts the recording
        // screen instead of playing; widget now points at this new page.
        open(601);
        click(R.id.svga_voice_status);
        assertEquals("k.i.w.i.m.assemble.activity.HYAudioTagActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void jumpsToFamilyLiveRoomAndGuardPage() {
        open(602);
        click(R.id.rl_family);
        Intent family = nextStarted();
        assertEquals("k.i.w.i.m.assemble.activity.KiwiFamilyDetailActivity", family.getComponent().getClassName());
        // The family id from the seed is passed as a string parameter.
        assertEquals("9", family.getStringExtra(CoreActivity.EXTRA_PARAM));
        click(R.id.rl_live);
        assertEquals("k.i.w.i.m.assemble.activity.KiwiSeeLiveActivity", nextStarted().getComponent().getClassName());
        // The live room list is read from the dialog API's cached "live_rooms" value, which must
        // hold the seeded room 71.
        assertEquals("71", ((LiveRoomP) ApiFactory.getDialogApi().getValue("live_rooms", false)).getRooms().get(0).getId());
        click(R.id.iv_guard);
        Intent guard = nextStarted();
        assertEquals("com.app.activity.WebActivity", guard.getComponent().getClassName());
        // Only the tail of the seeded click_url is checked, so the assertion does not depend on
        // what comes before that path.
        assertTrue(guard.getStringExtra(CoreActivity.EXTRA_PARAM).endsWith("m/guards/602"));
    }
}

