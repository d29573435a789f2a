/*
 * Runs the anchor's live room end to end under Robolectric against a seeded backend. Each test
 * logs the three seeded users in and connects user 1's realtime channel. It then opens room 7
 * through the host router and acts on the LiveWidgetKiwi held by the started activity. Other users
 * act by posting requests with their session ids, which makes the server push room events. Each
 * test then polls with TestBackend.await until the widget's views or its presenter's PK state
 * change. AppStartup, RtcManager and RuntimeData are singletons that outlive a test, so tearDown
 * must disconnect and release them in a fixed order before the backend stops.
 */
package k.i.w.i.m.live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;
import app.rtc.engine.RtcManager;
import app.wish.dialog.WishDialog;
import backend.SeededBackend;
import backend.TestBackend;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.User;
import com.google.gson.Gson;
import com.torviren.livemessage.messageview.view.LiveChatRecycleView;
import com.torviren.livemessage.views.ChatRecyclerView;
import com.torviren.livemessage.views.RoomChatView;
import com.torviren.livemessage.views.VipChatView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import k.i.w.i.m.assemble.activity.KiwiFinishLiveActivity;
import k.i.w.i.m.assemble.activity.KiwiStartLiveActivity;
import k.i.w.i.m.live.R;
import k.i.w.i.m.live.dialog.MoreMenuDialogKiwi;
import k.i.w.i.m.live.dialog.pk_invite.LivePKInviteDialog;
import k.i.w.i.m.live.liveonlineuser.LiveOnlineUserDialogKiwi;
import pk.PkState;
import websocket.AppStartup;

/** The anchor's live room through its host screen, the router, the RTC stand-in and the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LiveWidgetKiwiTest {

    /**
     * User 1 owns room 7 and has one wish of 10 roses, which is the 0/10 banner the wish test
     * starts from. Room 7 has fight_status 1 and one-second PK and punish periods, so a whole PK
     * passes through its phases inside one test's waits. Room 8 belongs to user 2, carries its own
     * channel and token, and is the only anchor the PK invite list offers. The answers give fixed
     * replies per endpoint. Roses cost 10 and rockets 100, which the profit assertions multiply,
     * and the wish counts come in the order 66, 10, 1.
     */
    static final String SEED = "{'users': [{'id': 1, 'mobile': '13800000101', 'nickname': '主播甲',"
            + " 'wishes': [{'gift_id': '5', 'gift_name': '玫瑰', 'gift_num': '10'}]},"
            + " {'id': 2, 'mobile': '13800000102', 'nickname': '主播乙'}, {'id': 3, 'mobile': '13800000103', 'nickname': '小明'}],"
            + " 'rooms': [{'id': 7, 'user_id': 1, 'nickname': '主播甲', 'status': 0, 'fight_status': 1, 'pk_seconds': 1, 'pk_punish_seconds': 1,"
            + " 'top_advertising_info': [{'icon': '', 'click_url': 'url://m/ad'}]},"
            + " {'id': 8, 'user_id': 2, 'nickname': '主播乙', 'status': 1, 'fight_status': 1, 'channel_no': 'live_8', 'token': 't8'}],"
            + " 'answers': {'GiftApi/getGiftList': {'gifts': [{'id': 5, 'name': '玫瑰', 'price': 10}]},"
            + " 'LiveRoomApi/updateGiftList': {'ranks': [{'name': '热门', 'gifts': [{'id': 5, 'name': '玫瑰', 'price': 10, 'is_selected': true}, {'id': 6, 'name': '火箭', 'price': 100}]}]},"
            + " 'ApiService/fetchAirDropList': {'rewards': [{'name': '小熊'}]},"
            + " 'LiveRoomApi/getWishChildList': {'nums': [{'num': 66, 'title': '六六大顺'}, {'num': 10, 'title': '十全十美'}, {'num': 1, 'title': '一心一意'}]},"
            + " 'ConfigApi/fetchBanners': {'banners': [{'image_url': '', 'redirect_url': 'url://m/activity'}]}}}";

    /**
     * A fresh server per test, seeded from SEED and stopped last in tearDown.
     */
    private SeededBackend backend;
    /**
     * Session ids returned by login; postAs uses them to act as that user on the server.
     */
    private String viewerSid;
    private String otherAnchorSid;
    private String anchorSid;
    /**
     * Kept so tearDown and the room-closed test can drive the activity's pause, stop and destroy
     * themselves.
     */
    private org.robolectric.android.controller.ActivityController<KiwiStartLiveActivity> controller;
    private KiwiStartLiveActivity activity;
    /**
     * Replaced by every openRoom call, so after a second openRoom it refers to the new screen, not
     * the closed one.
     */
    private LiveWidgetKiwi widget;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend(SEED);
        otherAnchorSid = login("13800000102").getSid();
        viewerSid = login("13800000103").getSid();
        // The anchor logs in last, and the realtime wait below is for user 1, so the app's session
        // at that point is the anchor's.
        anchorSid = login("13800000101").getSid();
        AppStartup.getInstance().onUserLogin();
        // Blocks until the server sees user 1's realtime connection; room pushes sent before that
        // would have no receiver.
        TestBackend.await(() -> backend.server().realtime().isOnline(1));
        // Grants camera and microphone up front, because the broadcasting screen needs both.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        openRoom();
    }

    /** The anchor starts broadcasting: 直播 → 开播 → 开始直播. */
    private void openRoom() {
        // the start-live entry hands the anchor's own room to the router
        AtomicReference<Room> room = new AtomicReference<>();
        // The room arrives in an async callback, so an AtomicReference carries it back to this
        // thread and the await below polls it.
        ServiceLocator.locateLiveRoomApi().getCurrentRoom(new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room obj) {
                room.set(obj);
            }
        });
        TestBackend.await(() -> room.get() != null);
        // Under Robolectric the router's startActivity is only recorded, so the next two lines
        // take that intent and build the activity with it through create, start and resume.
        ServiceLocator.locateHost().openRoom(room.get());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(KiwiStartLiveActivity.class, opened).setup();
        activity = controller.get();
        widget = activity.liveWidget;
        // Ready only when RTC has joined and the PK icon shows. The icon appears once room data
        // with fight_status 1 has been applied, so every test can rely on both.
        TestBackend.await(() -> RtcManager.getInstance().isInChannel() && widget.pkIcon.getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Room messages still on their way reach this room, not the next test's.
        Thread.sleep(700);
        // Runs whatever those late messages posted to the main looper while the widget is still
        // alive.
        shadowOf(Looper.getMainLooper()).idle();
        // Disconnects and waits until the server marks user 1 offline, so the next test's
        // connection does not meet an old one.
        AppStartup.getInstance().disconnect();
        TestBackend.await(() -> !backend.server().realtime().isOnline(1));
        // The presenter is released before the activity is destroyed, and the RTC singleton after
        // both, so the next openRoom joins a channel anew.
        widget.presenter.release();
        controller.pause().stop().destroy();
        RtcManager.getInstance().release();
        // Stopped last because every earlier teardown step may still talk to the server.
        backend.stop();
    }

    private User login(String mobile) {
        return TestBackend.login(backend.server(), mobile);
    }

    private void postAs(String sid, String endpoint, String json) throws Exception {
        TestBackend.postAs(backend.server(), sid, endpoint, json);
    }

    /**
     * Idles first, because dialogs are often shown from a task posted to the main looper and would
     * not exist yet.
     */
    private static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startsBroadcastingInTheRoomsChannel() {
        // Room 7 is seeded without a channel_no, yet the broadcast joins live_7.
        assertEquals("live_7", RtcManager.getInstance().worker.channel);
        assertEquals("主播甲", widget.topView.nickNameText.getText().toString());
        // The first room request the screen posted carries the start code, so opening the room
        // announces the broadcast to the server.
        assertTrue(backend.server().posted("LiveRoomApi/getRoomByIdAndCode").get(0).toString().contains("start"));
    }

    @Test
    public void chatReachesTheRoomAndMutedViewersAreRefused() throws Exception {
        // The viewer enters room 7 first, so the barrage sent next is pushed to this room and its
        // sender resolves to user 3.
        postAs(viewerSid, "LiveRoomApi/getRoomByIdAndCode", "{'roomId': 7, 'code': 'enter'}");
        postAs(viewerSid, "LiveRoomApi/sendLiveBarrage", "{'roomId': '7', 'userId': '3', 'content': '主播好', 'extra': 'chat'}");
        RecyclerView list = widget.roomChatView.chatRecyclerView;
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("小明", widget.roomChatView.chatRecyclerView.adapter.getItem(0).getSender().getNickname());

        // the anchor's own message joins the chat that is there
        widget.inputListener.onSendMessage(0, "大家好", "");
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("大家好", widget.roomChatView.chatRecyclerView.adapter.getItem(1).getContent());
    }

    private static RoomChat notice(String content) {
        RoomChat chat = new RoomChat();
        chat.generateSystemMessage(content);
        return chat;
    }

    /**
     * An ACTION_DOWN at (10, 10) with no ACTION_UP after it, so the list treats the finger as
     * still resting on it.
     */
    private static MotionEvent press() {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
    }

    @Test
    public void chatListsCountOnlyUnseenMessagesKeepHeldBackOnesAndStayWithinTheirHeight() {
        RoomChatView chatView = widget.roomChatView;
        ChatRecyclerView list = chatView.chatRecyclerView;
        // held back while the finger is on the list; the bar counts them and a tap shows them
        list.dispatchTouchEvent(press());
        // Arrives while the finger is down, so it is held and only counted: the bar reads 1 and
        // the adapter still has no rows.
        widget.showChatHistory(Collections.singletonList(notice("一")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1条未读新消息", chatView.newMessageCountView.getText().toString());
        chatView.newMessageCountView.performClick();
        assertEquals(1, list.adapter.getItemCount());
        list.dispatchTouchEvent(press());
        // After the tap showed the first batch the counter starts again, so the second held
        // message reads 1 rather than 2.
        widget.showChatHistory(Collections.singletonList(notice("二")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1条未读新消息", chatView.newMessageCountView.getText().toString());

        // Offered 2000 px of height, the chat list must still measure no taller than its own
        // maximum.
        chatView.measure(View.MeasureSpec.makeMeasureSpec(560, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        assertTrue(list.getMeasuredHeight() <= list.getmMaxHeight());

        // the other room list holds messages back while it rests above the bottom, and a batch that
        // comes while a fling settles brings them along
        LiveChatRecycleView other = new LiveChatRecycleView(activity);
        List<RoomChat> shown = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            shown.add(notice("旧" + i));
        }
        other.adapter.addData(shown);
        // Thirty rows in 100 px of height overflow the list, so it can scroll. A message added now
        // is held rather than shown.
        other.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        other.layout(0, 0, 300, 100);
        other.addMessages(Collections.singletonList(notice("甲")));
        // Returns true only because there is room to scroll. The batch added during that fling
        // must bring the held one with it: 30 old rows, then the first held message at index 30,
        // then the second, for 32 rows.
        assertTrue(other.fling(0, 5000));
        other.addMessages(Collections.singletonList(notice("乙")));
        assertEquals(32, other.adapter.getItemCount());
        assertEquals("甲", other.adapter.getItem(30).getContent());
    }

    @Test
    public void vipEntriesGoOnAfterAFailedEnterEffectAndAClear() {
        VipChatView vip = widget.vipChatView;
        Gson gson = new Gson();
        // a noble's enter effect that can't be had, then a plain entry
        vip.enqueue(gson.fromJson("{'nickname': '贵族', 'noble_level': 3}", Room.class));
        vip.enqueue(gson.fromJson("{'nickname': '小明'}", Room.class));
        // Entries play from tasks on the main looper, so the queue only advances when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明", vip.nicknameText.getText().toString());
        // cleared while a noble's enter effect downloads; the next entry plays and the late download leaves it be
        vip.enqueue(gson.fromJson("{'nickname': '贵族', 'noble_level': 3}", Room.class));
        vip.clearAll();
        vip.enqueue(gson.fromJson("{'nickname': '小红'}", Room.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小红", vip.nicknameText.getText().toString());
        assertEquals(View.VISIBLE, vip.currentView.getVisibility());
    }

    @Test
    public void pkInviteAcceptedFightsSettlesAndEnds() throws Exception {
        // The invite dialog lists live anchors; only room 8's anchor qualifies, hence a count of
        // 1.
        widget.pkIcon.performClick();
        LivePKInviteDialog invite = (LivePKInviteDialog) latestDialog();
        RecyclerView anchors = invite.findViewById(R.id.recyclerview);
        TestBackend.await(() -> anchors.getAdapter().getItemCount() == 1);
        // The rows are bound only after measure and layout, so getChildAt(0) would be null without
        // these two lines.
        anchors.measure(0, 0);
        anchors.layout(0, 0, 1000, 1000);
        anchors.getChildAt(0).findViewById(R.id.tv_action).performClick();
        TestBackend.await(() -> widget.presenter.getPkState().getStatus() == PkState.INVITING);

        // The fight id comes from the presenter's current fight, and the other anchor answers that
        // id to accept it.
        int fightId = widget.presenter.getCurrentFight().getFight_id();
        postAs(otherAnchorSid, "LiveRoomApi/getLiveFightByKey", "{'a': '" + fightId + "', 'b': 1, 'c': 'respond'}");
        TestBackend.await(() -> widget.presenter.getPkState().getStatus() == PkState.FIGHTING);
        assertEquals(View.VISIBLE, widget.pkView.getVisibility());
        assertEquals("主播乙", widget.pkView.otherNickname.getText().toString());

        // With one-second PK and punish periods the fight moves on by itself. Fighting gives way
        // to settling, which shows the result image, and then to none, which hides the PK view.
        TestBackend.await(() -> widget.presenter.getPkState().getStatus() == PkState.SETTLING);
        assertEquals(View.VISIBLE, widget.pkView.myResultImage.getVisibility());
        TestBackend.await(() -> widget.presenter.getPkState().getStatus() == PkState.NONE);
        assertEquals(View.GONE, widget.pkView.getVisibility());
    }

    @Test
    public void giftsPlayInTurnAndCountInTheTopBarAndTheRanking() throws Exception {
        postAs(viewerSid, "LiveRoomApi/getRoomByIdAndCode", "{'roomId': 7, 'code': 'enter'}");
        // The viewer's entry raises the top bar's online count to 1 before any gift is sent.
        TestBackend.await(() -> "1".equals(widget.topView.onlineNumText.getText().toString()));
        // The viewer sends 3 roses to room 7; the station banner names the sender, the gift and
        // the count.
        postAs(viewerSid, "GiftApi/sendGiftToRoom", "{'a': '1', 'b': '5', 'c': '7', 'd': 3, 'e': 'live', 'f': '', 'g': ''}");
        TestBackend.await(() -> widget.stationGiftView.getText().toString().equals("小明 送出 玫瑰×3"));
        // the anchor's own gift from the panel, within the 3 s of the first, shows after it
        widget.showGiftDialog();
        // The panel is usable once its gift list has loaded the one seeded gift; the send button
        // then gives the anchor's own rose.
        TestBackend.await(() -> ((RecyclerView) widget.giftView.findViewById(com.app.core.R.id.rv_gifts)).getAdapter().getItemCount() == 1);
        widget.giftView.findViewById(com.app.core.R.id.tv_gift_send).performClick();
        // The viewer's 3 roses at 10 each plus the anchor's one rose at 10 make 30 + 10 = 40.
        TestBackend.await(() -> "本场: 40".equals(widget.topView.profitText.getText().toString()));
        // Advances the main looper's clock by 3 s so the first banner's turn ends and the queued
        // anchor gift takes its place.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("主播甲 送出 玫瑰×1", widget.stationGiftView.getText().toString());
        assertEquals(2, widget.topView.onlineAdapter.getItemCount());

        assertEquals(View.VISIBLE, widget.topView.topInfoLayout.getVisibility());
        widget.topView.clickListener.onNormalClick(widget.topView.topInfoLayout); // its taps within 500 ms of the last are dropped
        // Ranking follows the amounts sent: the viewer's 30 takes gold and the anchor's 10 takes
        // silver.
        TestBackend.await(() -> "小明".equals(widget.rankingDialog.goldNickname.getText().toString()));
        assertEquals("主播甲", widget.rankingDialog.silverNickname.getText().toString());

        widget.topView.onlineNumText.performClick();
        LiveOnlineUserDialogKiwi online = widget.onlineUserDialog;
        // The online list holds the viewer alone, so the anchor is not counted among the room's
        // online users.
        TestBackend.await(() -> online.presenter.getUsers().size() == 1);
        assertEquals("小明", online.presenter.getUsers().get(0).getNickname());
    }

    @Test
    public void moreMenuClosesThePkEntranceAfterConfirming() {
        widget.menuIcon.performClick();
        MoreMenuDialogKiwi menu = widget.moreMenuDialog;
        // With fight_status 1 the menu's second entry offers to close PK; choosing it asks for
        // confirmation first.
        assertEquals("关闭PK", menu.menus.get(1).getTitle());
        menu.menuClickListener.onMenuClick(1, "pk_entrance");
        latestDialog().findViewById(com.app.core.R.id.tv_confirm).performClick();
        TestBackend.await(() -> widget.pkIcon.getVisibility() == View.GONE);
        // After confirming, both the icon and the widget's room copy show the PK entrance closed.
        assertEquals(0, widget.room.getFight_status());
    }

    @Test
    public void backAsksThenClosesTheRoomAndOpensTheSummary() {
        // Back does not leave at once; it shows a confirmation whose content text asks whether to
        // close the live.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog confirm = latestDialog();
        assertEquals("确定要关闭直播吗？", ((TextView) confirm.findViewById(com.app.core.R.id.tv_content)).getText().toString());
        confirm.findViewById(com.app.core.R.id.tv_confirm).performClick();
        TestBackend.await(activity::isFinishing);
        Intent summary = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KiwiFinishLiveActivity.class.getName(), summary.getComponent().getClassName());
        // The summary screen receives room 7's id as its param.
        assertEquals("7", summary.getStringExtra("param"));
    }

    @Test
    public void roomClosedFromOutsideOpensItsSummaryAndLeavesTheNextBroadcastsPkToRun() throws Exception {
        // The anchor's own session closes the room from outside the screen, and the screen reacts
        // by finishing and opening the summary.
        postAs(anchorSid, "LiveRoomApi/getRoomByIdAndCode", "{'roomId': 7, 'code': 'close'}");
        TestBackend.await(activity::isFinishing);
        assertEquals("7", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("param"));
        // Taken before destroy, because the wait after destroy checks that this very thread has
        // stopped.
        Thread timer = widget.timerThread;
        controller.pause().stop().destroy();
        // the closed screen's broadcast timer ends with it
        TestBackend.await(() -> !timer.isAlive());

        // Opens a second broadcast in the same test. The other anchor's invite must reach it and
        // be answered as usual, so no PK state from the closed screen is left behind.
        openRoom();
        postAs(otherAnchorSid, "LiveRoomApi/getLiveFightByKey", "{'a': '8', 'b': 1, 'c': 'invite'}");
        TestBackend.await(() -> widget.presenter.getPkState().getStatus() == PkState.INVITED);
        widget.presenter.respondFight(widget.presenter.getCurrentFight().getFight_id(), 1);
        TestBackend.await(() -> widget.presenter.getPkState().getStatus() == PkState.FIGHTING);
    }

    @Test
    public void airDropOpensOnTheCurrentLevelShowsTheWinnersAndIsSent() throws Exception {
        TestBackend.await(() -> widget.airDropView.getVisibility() == View.VISIBLE);
        // the screen fetches the air drop twice on resume; both answers land before the gift
        TestBackend.await(() -> backend.server().posted("ApiService/fetchAirDropActivities").size() >= 2);
        // The sleep and idle let both air-drop answers be applied on the main thread before the
        // gift of 100 roses arrives.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        postAs(viewerSid, "GiftApi/sendGiftToRoom", "{'a': '1', 'b': '5', 'c': '7', 'd': 100, 'e': 'live', 'f': '', 'g': ''}");
        widget.airDropView.performClick();
        TestBackend.await(() -> latestDialog() instanceof k.i.w.i.m.airdrop.AirDropDialog);
        Dialog dialog = latestDialog();
        View progress = dialog.findViewById(k.i.w.i.m.airdrop.R.id.rl_pb_schedule);
        View winners = dialog.findViewById(k.i.w.i.m.airdrop.R.id.cl_uses_container);
        // A fresh dialog shows the progress block and hides the winners until another level is
        // picked.
        TestBackend.await(() -> progress.getVisibility() == View.VISIBLE && winners.getVisibility() == View.GONE);
        // the current level's list lands before another level is picked
        TestBackend.await(() -> backend.server().posted("ApiService/fetchAirDropList").size() == 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lv2(未引爆)", ((TextView) dialog.findViewById(k.i.w.i.m.airdrop.R.id.iv_level_02)).getText().toString());
        // a reward with no image shows its name
        assertEquals("小熊", ((TextView) dialog.findViewById(k.i.w.i.m.airdrop.R.id.tv_iv_big_gift_title)).getText().toString());
        // Picking level 1 switches the dialog to that level's winners list, which holds one row.
        dialog.findViewById(k.i.w.i.m.airdrop.R.id.iv_level_01).performClick();
        TestBackend.await(() -> winners.getVisibility() == View.VISIBLE);
        RecyclerView list = dialog.findViewById(k.i.w.i.m.airdrop.R.id.rv_users);
        assertEquals(1, list.getAdapter().getItemCount());

        ((TextView) dialog.findViewById(k.i.w.i.m.airdrop.R.id.et_air_drop_num)).setText("5");
        ((TextView) dialog.findViewById(k.i.w.i.m.airdrop.R.id.et_air_drop_password)).setText("666");
        dialog.findViewById(k.i.w.i.m.airdrop.R.id.tv_send_air_drop).performClick();
        TestBackend.await(() -> "空投已发出".equals(ShadowToast.getTextOfLatestToast()));
        // The first submitted action carries the typed count 5 and password 666 as its last two
        // values.
        assertTrue(backend.server().posted("LiveRoomApi/submitLiveAction").get(0).toString().contains("1,5,666"));
    }

    @Test
    public void moreMenuAddsAWishAndTheBannerSendsAWishGift() {
        View banners = widget.findViewById(R.id.rl_wish_banner_cantainer);
        TestBackend.await(() -> banners.getVisibility() == View.VISIBLE);
        // The seeded wish starts at 0 of its 10 roses.
        assertEquals("0/10", widget.wishBanners.get(0).getProgress_text());

        widget.menuIcon.performClick();
        widget.moreMenuDialog.menuClickListener.onMenuClick(6, "wish");
        Dialog manage = latestDialog();
        manage.findViewById(com.app.core.R.id.tv_add).performClick();
        TestBackend.await(() -> latestDialog() instanceof WishDialog);
        WishDialog add = (WishDialog) latestDialog();
        // This confirm comes before any gift is chosen, and later only one createWish is posted,
        // so a wish with no gift is never sent.
        add.tvConfirm.performClick();
        add.tvGift.performClick();
        TestBackend.await(() -> latestDialog() instanceof app.wish.gift.WishGiftDialog);
        app.wish.gift.WishGiftDialog gifts = (app.wish.gift.WishGiftDialog) latestDialog();
        // The second row of the seeded ranks is the rocket, so saving makes the wish's gift the
        // rocket.
        layout(gifts.rvGift).getChildAt(1).performClick();
        gifts.tvSave.performClick();
        assertEquals("火箭", add.tvGift.getText().toString());
        // The number rows follow the seeded counts 66, 10, 1, so the second row picks 10, giving
        // the rocket × 10 wish.
        layout(add.rvNumber).getChildAt(1).performClick();
        // asked for its presenter again, the dialog keeps the live one with the picks
        add.createPresenter();
        add.tvConfirm.performClick();
        LinearLayout wishes = manage.findViewById(com.app.core.R.id.ll_wishes);
        // Two rows: the seeded rose wish and the rocket wish just added.
        TestBackend.await(() -> wishes.getChildCount() == 2);
        assertEquals("火箭 × 10", ((TextView) wishes.getChildAt(1)).getText().toString());
        assertEquals(1, backend.server().posted("LiveRoomApi/createWish").size());

        // The banner pager binds its view holder only once laid out, and the next line clicks it.
        layout(widget.heartBanner.getViewPager2());
        widget.wishBannerAdapter.getViewHolder().itemView.performClick();
        RecyclerView rows = latestDialog().findViewById(R.id.recyclerview);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 2);
        // The first row is the seeded rose wish; its action opens the send dialog priced at one
        // rose.
        layout(rows).getChildAt(0).findViewById(R.id.tv_action).performClick();
        Dialog send = latestDialog();
        TextView price = send.findViewById(com.bravatro.kiwi.R.id.tv_price);
        assertEquals("10钻石(亲密度+0°C)", price.getText().toString());
        RecyclerView tiers = layout(send.findViewById(com.bravatro.kiwi.R.id.rv));
        // The first tier leaves the price as it was; the second tier is the one sent, and the
        // request's count of 10 fills the wish to 10/10.
        tiers.getChildAt(0).performClick();
        assertEquals("10钻石(亲密度+0°C)", price.getText().toString());
        tiers.getChildAt(1).performClick();
        send.findViewById(com.bravatro.kiwi.R.id.tv_confirm).performClick();
        TestBackend.await(() -> "心愿礼物已送出".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, backend.server().posted("GiftApi/sendGiftWithCount").get(0).get("e").getAsInt());
        TestBackend.await(() -> "10/10".equals(widget.wishBanners.get(0).getProgress_text()));
        // ten roses at 10 diamonds each
        TestBackend.await(() -> "本场: 100".equals(widget.topView.profitText.getText().toString()));
    }

    /**
     * Fails if the top dialog is not the share dialog, then copies its link.
     */
    private static void copyLink() {
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof share.ShareDialog);
        dialog.findViewById(com.app.core.R.id.tv_copy).performClick();
    }

    private static String clipboardText() {
        // Idles first so a copy posted to the main looper has landed; returns null while the
        // clipboard has no clip.
        shadowOf(Looper.getMainLooper()).idle();
        ClipData clip = ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        return clip == null ? null : clip.getItemAt(0).getText().toString();
    }

    /** Lays a list out so that it binds its rows. */
    private static <T extends View> T layout(T list) {
        // measure(0, 0) passes UNSPECIFIED specs, and the 1000 × 1000 layout gives room for the
        // first rows to be bound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void bannersAdsShareBeautyAndEffects() {
        TestBackend.await(() -> widget.findViewById(R.id.fl_bannner).getVisibility() == View.VISIBLE);
        widget.topAdContainer.getChildAt(0).performClick();
        // The top ad carries the seeded click_url, and tapping it starts a screen whose param ends
        // with that URL's path.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("param").endsWith("m/ad"));

        // the link names the room and the one who shares it
        widget.shareIcon.performClick();
        copyLink();
        // The link carries room 7 and inviter 1, which is the logged-in anchor.
        TestBackend.await(() -> (backend.server().getUrl() + "share/live/7?inviter=1").equals(clipboardText()));
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        ShareParam other = new ShareParam();
        other.setType("live");
        other.setId("8");
        // Sharing another room through the host keeps inviter 1, so the inviter is the sharer, not
        // the room's owner.
        ServiceLocator.locateHost().shareToApp(other);
        copyLink();
        TestBackend.await(() -> (backend.server().getUrl() + "share/live/8?inviter=1").equals(clipboardText()));

        widget.showMoreMenuDialog();
        widget.moreMenuDialog.menuClickListener.onMenuClick(0, "beauty");
        // Menu entry 0 shows the beauty panel in place rather than opening a dialog.
        assertEquals(View.VISIBLE, widget.beautyView.getVisibility());

        widget.showMoreMenuDialog();
        widget.moreMenuDialog.menuClickListener.onMenuClick(5, "special_manager");
        Dialog effects = latestDialog();
        ((android.widget.CheckBox) effects.findViewById(com.bravatro.kiwi.R.id.cb_gift_effects)).setChecked(false);
        // Unchecking gift effects is saved to the current user's settings, which the await reads
        // back.
        TestBackend.await(() -> RuntimeData.getInstance().getUser().isGiftSpecialEffectShieldingClose());
    }
}
