/*
 * Drives the 缘分 tab inside MainActivity with a logged-in man, seeded user 601, and checks its
 * tabs, top menus, ticker, dialogs and promoted entries against a SeededBackend. setUp logs in
 * through the SMS code flow and grants camera and microphone permissions before any screen opens.
 * openHome then builds MainActivity, takes the tab fragment and waits for its presenter's menus,
 * so openMenu can index into them. Tests that start screens or show dialogs wait through
 * awaitStarted and awaitDialog, and tearDown destroys the activity, closes the realtime connection
 * and stops the backend, in that order.
 */
package com.valroto.yuanfen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.ui.dialog.BrabBallDialog;
import backend.BackendServer;
import backend.SeededBackend;
import backend.TestBackend;

import com.app.activity.CoreActivity;
import com.app.activity.WebActivity;
import com.app.dialog.ChoiceDialog;
import com.app.dialog.ThrowBallDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.app.util.DisplayHelper;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.kiwi.dialog.BirthdayDialog;
import com.meltaro.fox.yuanfen.R;
import com.sylevik.recommend.HYRecommendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import filtrate.FiltrateDialog;
import k.i.w.i.m.assemble.activity.KiwiGroupChatActivity;
import k.i.w.i.m.assemble.activity.KiwiSpeedDatingActivity;
import k.i.w.i.m.jaldevel.JaldeVelFragmentKiwi;
import settings.AppSettings;
import websocket.AppStartup;

/** The home 缘分 tab in MainActivity, logged in, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class FoxYuanFenTabFragmentTest {

    /**
     * The five app_menus fix the openMenu positions used below: 0 daily tasks, 1 video speed
     * dating, 2 audio speed dating, 3 throw ball, 4 group chat party. User 601 has sex 1 and a
     * profile guide, and the televisions answer asks for a poll every 5 seconds.
     */
    private static final String SEED = "{'users': [{'id': 601, 'mobile': '13800000601', 'nickname': '阿明', 'sex': 1,"
            + "  'guide_complete_profile_info_v1': {'title': '完善资料领奖励', 'bg_color': '#FFF3E0', 'button_content': '去完善', 'click_url': 'url://m/profile'}},"
            + " {'id': 602, 'nickname': '小红', 'sex': 2}],"
            + "'answers': {"
            + "'MessageTarget/fetchUserList': {'tabs': [{'title': '推荐', 'style': 'recommend', 'url': 'tab/recommend'},"
            + "  {'title': '正能量', 'style': 'arthury', 'url': 'tab/positive'}]},"
            + "'tab/recommend': {'users': [{'id': 602, 'nickname': '小红'}]},"
            + "'tab/positive': {'banners': [{'image_url': '', 'redirect_url': 'url://m/activity'}], 'current_page': 1, 'total_page': 1},"
            + "'ConfigApi/fetchAppMenus': {'app_menus': [{'title': '每日任务', 'url': 'url://m/daily'},"
            + "  {'title': '视频速配', 'style': 'fast_video'}, {'title': '语音速配', 'style': 'fast_audio'},"
            + "  {'title': '抛绣球', 'url': 'app://dialogs/throw_ball'}, {'title': '群聊派对', 'style': 'group_chat', 'url': 'party/7'}]},"
            + "'ConfigApi/fetchClientConfig': {'is_birthday': true},"
            + "'ConfigApi/fetchTelevisions': {'update_time': 5, 'televisions': [{'id': 1, 'content': '小红上电视了', 'seconds': 3}]}"
            + "}}";

    private SeededBackend backend;
    private BackendServer server;
    private ActivityController<MainActivity> home;
    private FoxYuanFenTabFragment tab;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend(SEED);
        server = backend.server();
        String mobile = "13800000601";
        // The code is sent first and awaited on the server, because the login call below must send
        // that same code.
        ServiceLocator.locateApi().sendVerifyCode(mobile, null);
        TestBackend.await(() -> server.smsCode(mobile) != null);
        ServiceLocator.locateApi().fetchUserByFour("sms", mobile, server.smsCode(mobile), "login", new RequestDataCallback<User>());
        // Login completes through a callback; waiting for the stored user keeps every test from
        // starting logged out.
        TestBackend.await(() -> BaseRuntimeData.getInstance().getUser() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.destroy();
        }
        // Disconnecting here also closes the realtime session that the ball test opens through
        // onUserLogin.
        AppStartup.getInstance().disconnect();
        backend.stop();
    }

    private void openHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        tab = (FoxYuanFenTabFragment) home.get().getSupportFragmentManager().getFragments().get(0);
        // Until the menus load, getMenu would have nothing to return for the positions openMenu
        // uses.
        TestBackend.await(() -> tab.presenter.getMenus() != null);
    }

    private void openMenu(int position) {
        // Goes through the presenter rather than the menu list, so no row has to be laid out or
        // clicked.
        tab.presenter.openMenu(tab.presenter.getMenu(position));
    }

    private Intent awaitStarted(Class<?> screen) {
        // Peeking leaves the intent in the queue until something has started; only then is it
        // consumed and its class checked.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T> T awaitDialog(Class<T> type) {
        // Both checks are needed: a dialog can be the latest yet already dismissed, such as the
        // rules dialog that comes before the ball.
        TestBackend.await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static int items(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    @Test
    public void tabsComeFromTheServerAndRefreshTheirList() {
        openHome();
        // Two tabs, from the fetchUserList answer.
        TestBackend.await(() -> tab.tabPagerAdapter != null && tab.tabPagerAdapter.getCount() == 2);
        assertEquals("正能量", tab.tabPagerAdapter.getPageTitle(1));
        HYRecommendFragment recommend = tab.recommendFragment;
        TestBackend.await(() -> recommend.getView() != null && items(recommend.getView().findViewById(R.id.recyclerview)) == 1);
        // A dialog entry under "yuanfen" is expected to exist once the tab has loaded.
        assertNotNull(ApiFactory.getDialogApi().getValue("yuanfen", false));

        tab.refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two posts: the first load of the recommend list and the refresh; both send the tab's url
        // as the keyword.
        TestBackend.await(() -> server.posted("UserListApi/searchUserList").size() == 2);
        assertEquals("tab/recommend", server.posted("UserListApi/searchUserList").get(1).get("keyword").getAsString());
    }

    @Test
    public void withoutTheServerListTheFixedTabsAreShown() {
        // Nothing listens on port 1 of the loopback address, so every request fails and the tab
        // falls back to its built-in tabs.
        AppSettings.urls = "http://127.0.0.1:1/";
        home = Robolectric.buildActivity(MainActivity.class).setup();
        tab = (FoxYuanFenTabFragment) home.get().getSupportFragmentManager().getFragments().get(0);
        TestBackend.await(() -> tab.tabPagerAdapter != null && tab.tabPagerAdapter.getCount() == 2);
        assertEquals("推荐", tab.tabPagerAdapter.getPageTitle(0));
        assertEquals("附近", tab.tabPagerAdapter.getPageTitle(1));
    }

    @Test
    public void topMenusAreShownAndOpenTheirPage() {
        openHome();
        // Five rows, one for each seeded menu.
        assertEquals(5, items(tab.topMenuList));
        // Idling binds the rows, so the holder at position 0 exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = tab.topMenuList.findViewHolderForAdapterPosition(0);
        assertEquals("每日任务", ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        first.itemView.performClick();
        // A url menu opens a web page with that url, so the parameter ends with the menu's path.
        assertTrue(awaitStarted(WebActivity.class).getStringExtra(CoreActivity.EXTRA_PARAM).endsWith("m/daily"));
    }

    @Test
    public void theTickerIsPolledFromTheLastMessage() {
        openHome();
        TestBackend.await(() -> tab.tvNewsView.getVisibility() == View.VISIBLE && items(tab.tvNewsView) > 0);
        // Polls counted before idling, so the next post can only come from the timer.
        int polls = server.posted("ConfigApi/fetchTelevisions").size();
        // Six seconds passes the update_time of 5, which is when the tab asks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TestBackend.await(() -> server.posted("ConfigApi/fetchTelevisions").size() > polls);
        // The new poll is the entry at index polls, since posts are listed in order.
        assertEquals("1", server.posted("ConfigApi/fetchTelevisions").get(polls).get("platform").getAsString());
    }

    @Test
    public void speedDatingStartsAndSwitchesModeAfterClosing() {
        openHome();
        // Position 1 is the fast_video menu; it starts speed dating with "video".
        openMenu(1);
        assertEquals("video", awaitStarted(KiwiSpeedDatingActivity.class).getStringExtra(CoreActivity.EXTRA_PARAM));

        openMenu(2);
        // While video speed dating is running, choosing audio asks first.
        ChoiceDialog confirm = awaitDialog(ChoiceDialog.class);
        assertEquals("确定停止视频速配并进入语音速配吗？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertEquals("audio", awaitStarted(KiwiSpeedDatingActivity.class).getStringExtra(CoreActivity.EXTRA_PARAM));
        // Confirming closes the running session, sending code "close", before audio starts.
        assertEquals("close", server.posted("RoomDialogApi/getSpeedDating").get(0).get("code").getAsString());
    }

    @Test
    public void throwingTheBallShowsTheRulesOnceAndClosesSpeedDatingFirst() {
        openHome();
        openMenu(1);
        awaitStarted(KiwiSpeedDatingActivity.class);

        // The first throw shows the rules once.
        openMenu(3);
        ChoiceDialog rules = awaitDialog(ChoiceDialog.class);
        assertEquals("玩法说明", ((TextView) rules.findViewById(R.id.tv_title)).getText().toString());
        rules.findViewById(R.id.tv_confirm).performClick();

        // The second throw finds video speed dating running and asks to close it first.
        openMenu(3);
        ChoiceDialog close = awaitDialog(ChoiceDialog.class);
        assertEquals("正在视频速配，确定关闭后抛绣球吗？", ((TextView) close.findViewById(R.id.tv_content)).getText().toString());
        close.findViewById(R.id.tv_confirm).performClick();
        awaitDialog(ThrowBallDialog.class);
        // Three calls to getThrowBallDialog across the two throws and the confirmed close.
        assertEquals(3, server.posted("RoomDialogApi/getThrowBallDialog").size());
    }

    @Test
    public void speedDatingWhileTheBallIsOutTakesTheBallBackFirst() {
        openHome();
        openMenu(3);
        // The first ball choice shows the rules; confirming them lets the next choice throw.
        awaitDialog(ChoiceDialog.class).findViewById(R.id.tv_confirm).performClick();
        openMenu(3);
        awaitDialog(ThrowBallDialog.class);

        openMenu(1);
        ChoiceDialog close = awaitDialog(ChoiceDialog.class);
        assertEquals("正在抛绣球，确定收回绣球并开始速配吗？", ((TextView) close.findViewById(R.id.tv_content)).getText().toString());
        close.findViewById(R.id.tv_confirm).performClick();
        assertEquals("video", awaitStarted(KiwiSpeedDatingActivity.class).getStringExtra(CoreActivity.EXTRA_PARAM));
        // Taking the ball back is sent through confirmDialog with params "close" before speed
        // dating starts.
        assertEquals("close", server.posted("RoomDialogApi/confirmDialog").get(0).get("params").getAsString());
    }

    @Test
    public void aThrownBallArrivesToBeGrabbed() {
        openHome();
        AppStartup.getInstance().onUserLogin();
        // Pushing before the user is online would lose the message, so the push waits for the
        // realtime connection.
        TestBackend.await(() -> server.realtime().isOnline(601));
        // A throw_ball interaction message is what shows the grab dialog, titled with the
        // message's title.
        server.realtime().push(601, "{\"model\": \"interaction\", \"id\": \"m1\", \"type\": \"throw_ball\","
                + " \"title\": \"小红抛出了绣球\", \"dialog_id\": \"d9\", \"duration\": 15}");
        BrabBallDialog grab = awaitDialog(BrabBallDialog.class);
        assertEquals("小红抛出了绣球", ((TextView) grab.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void promotedPagesOpenFromTheTab() {
        openHome();
        // The guide appears because the seeded user carries guide_complete_profile_info_v1.
        TestBackend.await(() -> tab.guideLinesLayout.getVisibility() == View.VISIBLE);
        assertEquals("去完善", tab.perfectButton.getText().toString());
        tab.perfectButton.performClick();
        assertTrue(awaitStarted(WebActivity.class).getStringExtra(CoreActivity.EXTRA_PARAM).endsWith("m/profile"));
        // Following the guide also clears a cache on the backend, once.
        TestBackend.await(() -> server.posted("ConfigApi/clearCache").size() == 1);

        // 今天还没点过任务红包：播引导动画（22dp 宽）；点过之后回来是静态图标（19dp 宽）
        assertEquals(DisplayHelper.dp2px(22), tab.redPacketSvga.getLayoutParams().width);
        tab.redPacketSvga.performClick();
        assertTrue(awaitStarted(WebActivity.class).getStringExtra(CoreActivity.EXTRA_PARAM).endsWith("m/tasks?refresh=1"));
        // Pausing and resuming makes the tab check the icon again after the task page was opened.
        home.pause().resume();
        assertEquals(DisplayHelper.dp2px(19), tab.redPacketSvga.getLayoutParams().width);
    }

    @Test
    public void theNightTabKeepsTheProfileGuideWithoutANightColour() throws Exception {
        backend.stop();
        // A fresh backend whose second tab has the night_chat style instead of arthury; the old
        // one is stopped first, and the login is repeated against the new server.
        backend = new SeededBackend(SEED.replace("'style': 'arthury'", "'style': 'night_chat'"));
        server = backend.server();
        TestBackend.login(server, "13800000601");
        openHome();
        TestBackend.await(() -> tab.tabPagerAdapter != null && tab.tabPagerAdapter.getCount() == 2);
        tab.viewPager.setCurrentItem(1);
        // Moving to the night_chat tab sets night mode.
        assertTrue(tab.isNightMode);
        assertEquals(View.VISIBLE, tab.guideLinesLayout.getVisibility());
    }

    @Test
    public void onTheBirthdayTheCakeOpensTheGreeting() {
        openHome();
        // The cake shows because the client config answers is_birthday true.
        TestBackend.await(() -> tab.cakeIcon.getVisibility() == View.VISIBLE);
        tab.cakeIcon.performClick();
        assertTrue(awaitDialog(BirthdayDialog.class).isShowing());
    }

    @Test
    public void menFilterTheRecommendations() {
        openHome();
        // The filter icon is visible here because the logged-in user is a man, sex 1.
        assertEquals(View.VISIBLE, tab.filtrateIcon.getVisibility());
        tab.filtrateIcon.performClick();
        FiltrateDialog filter = awaitDialog(FiltrateDialog.class);
        ((LinearLayout) filter.findViewById(R.id.ll_options)).getChildAt(1).performClick();
        assertFalse(filter.isShowing());
    }

    @Test
    public void theGroupChatPartyIsJoined() {
        openHome();
        // Position 4 is the group_chat menu, whose url is "party/7".
        openMenu(4);
        awaitStarted(KiwiGroupChatActivity.class);
        assertEquals("party/7", server.posted("GroupChatApi/getGroupChatInfo").get(0).get("extra").getAsString());
        // The whole url is sent as extra and its last segment, "7", as userId.
        assertEquals("7", server.posted("GroupChatApi/getGroupChatInfo").get(0).get("userId").getAsString());
    }

    @Test
    public void theBannerTabListsAndOpensBanners() {
        openHome();
        TestBackend.await(() -> tab.tabPagerAdapter != null && tab.tabPagerAdapter.getCount() == 2);
        // Page 1 holds the banner list, from the tab/positive answer.
        tab.viewPager.setCurrentItem(1);
        JaldeVelFragmentKiwi banners = tab.jaldeVelFragment;
        TestBackend.await(() -> banners.recyclerView != null && items(banners.recyclerView) == 1);
        // Idling binds the single banner row before its holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        banners.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(awaitStarted(WebActivity.class).getStringExtra(CoreActivity.EXTRA_PARAM).endsWith("m/activity"));
    }
}
