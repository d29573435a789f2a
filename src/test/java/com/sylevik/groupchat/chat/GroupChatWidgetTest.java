/*
 * Exercises the group chat widget for group 9 under Robolectric. The backend is built in field
 * initialisers with two users and canned answers for group info and the gift list. open() goes
 * through the host router to the chat activity, reads the widget, connects realtime and waits
 * until the current user is online. Tests then act through clicks, touch events, activity results
 * and realtime pushes, and they check message counts in the presenter and requests posted to the
 * server. The more() helper waits out the click interval, opens the bottom panel and clicks one
 * grid item.
 */
package com.sylevik.groupchat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;
import app.ui.dialog.UserDialog;
import app.ui.dialog.UserRedPacketDialog;
import backend.BackendServer;
import backend.SeededBackend;
import backend.TestBackend;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.GroupChat;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sylevik.groupchat.R;

import org.junit.After;
import websocket.AppStartup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import k.i.w.i.m.assemble.activity.KiwiGroupChatActivity;

/** The group chat opened through the router, against the stand-in backend's group logic. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatWidgetTest {

    /**
     * Parsed into the GroupChat the router opens and also served as the answer to
     * getGroupChatInfo, so the screen and the server agree on the name, admin 301 and the
     * available mention ability.
     */
    private static final String GROUP = "{'id': 9, 'name': '星光广场', 'admins': [301], 'mention_color': '#FF6A3D',"
            + " 'abilities': [{'key': 'mention', 'is_available': true}]}";
    /**
     * JUnit makes a new instance for each test method, so each test gets its own backend from
     * these initialisers.
     */
    private final SeededBackend backend = new SeededBackend("{'users': [{'id': 301, 'mobile': '13500000001', 'nickname': '管理员'},"
            + " {'id': 302, 'mobile': '13500000002', 'nickname': '小云'}],"
            + " 'answers': {'GroupChatApi/getGroupChatInfo': " + GROUP + ", 'GiftApi/getGiftList': {'gifts': [{'id': 1, 'name': '玫瑰'}]}}}");
    private final BackendServer server = backend.server();

    /**
     * Java requires every constructor to declare a checked exception that a field initialiser can
     * throw.
     */
    public GroupChatWidgetTest() throws Exception {
    }

    @After
    public void tearDown() {
        // The realtime channel is disconnected before the backend it connects to is stopped.
        AppStartup.getInstance().disconnect();
        backend.stop();
    }

    private GroupChatWidget open() {
        ServiceLocator.locateHost().openGroupChat(new Gson().fromJson(GROUP, GroupChat.class));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GroupChatWidget widget = Robolectric.buildActivity(KiwiGroupChatActivity.class, intent).setup().get().findViewById(R.id.widget);
        assertEquals("星光广场", ((TextView) widget.findViewById(R.id.txt_top_center)).getText().toString());
        // Realtime connects only after the screen is up. Waiting until the server sees the user
        // online lets later pushes reach the widget.
        AppStartup.getInstance().onUserLogin();
        TestBackend.await(() -> server.realtime().isOnline(widget.presenter.getCurrentUser().getId()));
        return widget;
    }

    private static void await(GroupChatWidget widget, int count) {
        // Counts messages held by the presenter instead of rows on screen, so the count does not
        // depend on layout.
        TestBackend.await(() -> widget.presenter.getMessages().size() == count);
    }

    private static View row(GroupChatWidget widget, int position) {
        RecyclerView list = widget.findViewById(R.id.recyclerview);
        // Robolectric runs no real layout pass, so measuring and laying out at 1080 by 5000 binds
        // view holders. Without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void more(GroupChatWidget widget, int item) throws InterruptedException {
        Thread.sleep(900); // 发送、游戏共用的防连点间隔
        widget.findViewById(R.id.iv_show_bottom).performClick();
        GridView grid = widget.findViewById(R.id.gv_more_panel);
        // getView builds the grid cell for the given position, which is then clicked directly. In
        // these tests position 5 yields a dice message and position 2 opens the gift panel.
        grid.getAdapter().getView(item, null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // 面板收起的动画
    }

    @Test
    public void chatsWithTextMentionImageVoiceAndDiceAndReadsTheHistory() throws InterruptedException {
        TestBackend.login(server, "13500000001");
        GroupChatWidget widget = open();
        int me = widget.presenter.getCurrentUser().getId();

        // Mentioning before typing makes the sent content start with @ and the nickname. The
        // post's extra carries the mentioned ids as a JSON array of strings.
        widget.presenter.mentionUser(new Gson().fromJson("{'id': 302, 'nickname': '小云'}", com.app.model.protocol.bean.User.class));
        widget.chatInput.getEtContent().getText().append("晚上好");
        widget.findViewById(R.id.tv_send).performClick();
        await(widget, 1);
        assertEquals("@小云 晚上好", widget.presenter.getChat(0).getContent());
        assertEquals("[\"302\"]", server.posted("GroupChatApi/sendGroupChat").get(0).getAsJsonObject("data").get("extra").getAsString());

        LocalMedia picked = new LocalMedia();
        picked.setPath("/sdcard/DCIM/b.jpg");
        // Request code 15 with a PictureSelector result of one picked image is handled like the
        // picker returning, and it produces the second message.
        widget.onActivityResult(15, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        await(widget, 2);

        widget.findViewById(R.id.iv_voice).performClick();
        View record = widget.findViewById(R.id.btn_voice);
        // A press held for 1.5 s of looper time and then released is kept as a voice message, the
        // third one.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        await(widget, 3);

        more(widget, 5);
        await(widget, 4);
        // The dice message's result is a single digit from 1 to 6.
        assertTrue(widget.presenter.getChat(3).getResult().matches("[1-6]"));

        // 别人发来 @我 的消息：出现"有人@我"
        server.realtime().push(me, "{'model': 'group_chat', 'id': 'g-1', 'chat': {'id': 99, 'group_id': 9, 'type': 'text',"
                .replace('\'', '"') + "\"content\": \"@管理员 在吗\", \"extra\": \"[\\\"" + me + "\\\"]\", \"sender\": {\"id\": 302}}}");
        TestBackend.await(() -> widget.findViewById(R.id.tv_at_own).getVisibility() == View.VISIBLE);

        widget.getActivity().finish();
        // Reopening loads history from the server, so all four messages sent above come back.
        GroupChatWidget again = open();
        await(again, 4);
        // 下拉：要比最早一条更早的消息
        again.smartRefreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String oldest = String.valueOf(again.presenter.getChat(0).getId());
        // The id of the earliest loaded message must appear as extra in a getGroupMessages
        // request, showing that the pull asks for older pages.
        TestBackend.await(() -> server.posted("GroupChatApi/getGroupMessages").stream().anyMatch(m -> oldest.equals(m.get("extra").getAsString())));
    }

    @Test
    public void moderatesAMemberFromTheUserCard() {
        TestBackend.login(server, "13500000001");
        GroupChatWidget widget = open();
        widget.openUserProfile(302);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof UserDialog);
        ViewGroup manage = ShadowDialog.getLatestDialog().findViewById(R.id.ll_manage_menus);
        // As admin, the card for 302 offers two manage items: the first posts getGroupForbidden
        // and the second asks to kick.
        assertEquals(2, manage.getChildCount());
        manage.getChildAt(0).performClick();
        TestBackend.await(() -> !server.posted("GroupChatApi/getGroupForbidden").isEmpty());

        widget.openUserProfile(302);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof UserDialog && ShadowDialog.getLatestDialog().isShowing());
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_manage_menus)).getChildAt(1).performClick();
        Dialog kick = ShadowDialog.getLatestDialog();
        // The kick confirmation names the member. Confirming posts leaveGroupChat.
        assertEquals("您确定将小云踢出广场吗？", ((TextView) kick.findViewById(R.id.tv_title)).getText().toString());
        kick.findViewById(R.id.tv_confirm).performClick();
        TestBackend.await(() -> !server.posted("GroupChatApi/leaveGroupChat").isEmpty());

        // 被踢的人进不来
        TestBackend.login(server, "13500000002");
        // A one-slot array lets the anonymous callback store its result, since it may only capture
        // effectively final locals.
        JsonObject[] answer = new JsonObject[1];
        ServiceLocator.locateGroupChatApi().getGroupChatInfo("9", "", new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(GroupChat obj) {
                answer[0] = new Gson().toJsonTree(obj).getAsJsonObject();
            }
        });
        TestBackend.await(() -> answer[0] != null);
        // Once kicked, 302 asking for the group's info gets error -1.
        assertEquals(-1, answer[0].get("error").getAsInt());
    }

    @Test
    public void sendsAGiftShowsTheRankingAndGrabsARedPacket() throws InterruptedException {
        TestBackend.login(server, "13500000001");
        Chat packet = new Gson().fromJson("{'group_id': 9, 'type': 'red_packet', 'content': '恭喜发财',"
                + " 'red_packet': {'amount': 10}}", Chat.class);
        // A red packet from 301 is sent before the screen opens, so it is history message 0.
        ServiceLocator.locateGroupChatApi().sendGroupChat(packet, new RequestDataCallback<>());
        GroupChatWidget widget = open();
        await(widget, 1);

        more(widget, 2);
        // The gift list comes from the canned answer with one gift.
        TestBackend.await(() -> ((RecyclerView) widget.giftView.findViewById(R.id.rv_gifts)).getAdapter().getItemCount() == 1);
        widget.giftView.findViewById(R.id.tv_gift_send).performClick();
        await(widget, 2);
        // Sending from the panel with no target addresses everyone.
        assertEquals("送给大家礼物 ×1", widget.presenter.getChat(1).getContent());
        // 用户卡片上的送礼物：送给这个人
        widget.openUserProfile(302);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof UserDialog && ShadowDialog.getLatestDialog().isShowing());
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_menus)).getChildAt(0).performClick();
        widget.giftView.findViewById(R.id.tv_gift_send).performClick();
        await(widget, 3);
        assertEquals("送给小云礼物 ×1", widget.presenter.getChat(2).getContent());

        widget.contributeAvatarView.performClick();
        TestBackend.await(() -> {
            ViewGroup ranking = ShadowDialog.getLatestDialog().findViewById(R.id.ll_ranking);
            // Only 301 has sent gifts, so the contribution ranking has one row.
            return ranking != null && ranking.getChildCount() == 1;
        });

        // Row 0 is the red packet. Tapping its bubble opens the grab dialog with the sender's
        // name. Opening it sets the packet's status to 2 and shows a result containing a digit.
        row(widget, 0).findViewById(R.id.ll_bubble).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof UserRedPacketDialog);
        assertEquals("管理员", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open).performClick();
        TestBackend.await(() -> widget.presenter.getChat(0).getRedPacket().getStatus() == 2);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_result)).getText().toString().matches(".*\\d.*"));
    }
}
