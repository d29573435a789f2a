/*
 * Seeds three users. Two senders are logged in only to collect their session ids; user 701 is
 * logged in last, so the app runs as 701, and then the realtime channel and home screen start.
 * Chats are posted through postAs as the other users. The app must acknowledge each one over
 * realtime, store a ChatListDM row per sender with an unread count, and fill the top banner. The
 * test then opens the message tab and checks the badges, the clear-unread confirmation, a chat
 * arriving while the list is shown, the rules link on the second page, and an integer EventBus
 * event that returns the pager to page 0. Tear-down disconnects realtime and stops the backend.
 */
package com.meltaro.fox.chatlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.SeededBackend;
import backend.TestBackend;

import com.app.activity.WebActivity;
import com.app.model.dao.bean.ChatListDM;
import com.bravatro.assemble.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import websocket.AppStartup;

/** Incoming chats fill the messages tab's chat list and show the top banner; clear unread, rules link. */
@RunWith(RobolectricTestRunner.class)
public class MailboxFragmentFoxTest {

    /**
     * A field initializer gives each test instance its own backend.
     */
    private final SeededBackend backend = new SeededBackend("{'users': [{'id': 701, 'mobile': '13400000001', 'sex': 1},"
            + " {'id': 702, 'mobile': '13400000002', 'nickname': '小红'}, {'id': 703, 'mobile': '13400000003', 'nickname': '小蓝'}]}");

    /**
     * Java requires every constructor to declare a checked exception that a field initializer can
     * throw, so this empty constructor exists only to declare throws Exception.
     */
    public MailboxFragmentFoxTest() throws Exception {
    }

    @After
    public void tearDown() {
        AppStartup.getInstance().disconnect();
        backend.stop();
    }

    @Test
    public void incomingChatsFillTheListClearUnreadOpensTheRulesAndComesBack() throws Exception {
        String red = TestBackend.login(backend.server(), "13400000002").getSid();
        String blue = TestBackend.login(backend.server(), "13400000003").getSid();
        TestBackend.login(backend.server(), "13400000001");
        AppStartup.getInstance().onUserLogin();
        // Chats go out only after the server sees 701 online; otherwise the pushes would have no
        // connection to reach.
        TestBackend.await(() -> backend.server().realtime().isOnline(701));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // with no chat screen open, each chat is acknowledged, its sender gets a row with the unread count, and a banner shows
        for (String[] chat : new String[][]{{red, "晚上见"}, {red, "在吗"}, {blue, "你好"}}) {
            // Three chats, two from one sender and one from the other, must give two rows with 2
            // and 1 unread.
            TestBackend.postAs(backend.server(), chat[0], "ChatApi/sendChatMessage",
                    "{'msg': {'receiver_id': 701, 'type': 'text', 'content': '" + chat[1] + "'}}");
        }
        TestBackend.await(() -> ChatListDM.getChatList().size() == 2 && ChatListDM.findByUserId(702).getUnreadCount() == 2);
        assertEquals(1, ChatListDM.findByUserId(703).getUnreadCount());
        // distinct ignores repeated receipts, so a count of 3 means each chat was acknowledged at
        // least once.
        TestBackend.await(() -> backend.server().realtime().receipts().stream().distinct().count() == 3);
        // a chat from the partner whose chat is open leaves the row to that screen
        ChatListDM.setCurrentChatUserId(703);
        TestBackend.postAs(backend.server(), blue, "ChatApi/sendChatMessage", "{'msg': {'receiver_id': 701, 'type': 'text', 'content': '再见'}}");
        // The fourth receipt shows the chat arrived and was acknowledged, yet 703's unread count
        // stays at 1.
        TestBackend.await(() -> backend.server().realtime().receipts().stream().distinct().count() == 4);
        // Resetting to 0 means later chats from 703 count as unread again.
        ChatListDM.setCurrentChatUserId(0);
        assertEquals(1, ChatListDM.findByUserId(703).getUnreadCount());
        assertEquals("小红", ChatListDM.findByUserId(702).getNickname());
        assertEquals("晚上见", ((TextView) main.findViewById(R.id.tv_tip_content)).getText().toString());

        // idle runs the tab's fragment transaction before the fragment is looked up.
        main.selectTab(MainActivity.TAB_MESSAGE);
        shadowOf(Looper.getMainLooper()).idle();
        MailboxFragmentFox fragment = (MailboxFragmentFox) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MailboxFragmentFox).findFirst().get();
        View mailbox = fragment.getView();
        // 703's chat came last, so its row is on top with 1 unread, followed by 702 with 2.
        assertEquals(Arrays.asList("1", "2"), badges(fragment));
        ViewPager pager = mailbox.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("密友", pager.getAdapter().getPageTitle(1).toString());

        mailbox.findViewById(R.id.iv_clear_msg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Summing both rows checks that the confirmation cleared every unread count, not just one.
        assertEquals(0, ChatListDM.getChatList().get(0).getUnreadCount() + ChatListDM.getChatList().get(1).getUnreadCount());
        assertEquals(Arrays.asList(), badges(fragment));
        // a chat that arrives while the list is shown reaches it
        TestBackend.postAs(backend.server(), red, "ChatApi/sendChatMessage", "{'msg': {'receiver_id': 701, 'type': 'text', 'content': '到了'}}");
        // One new chat from 702 after the clear must show a single badge of 1.
        TestBackend.await(() -> badges(fragment).equals(Arrays.asList("1")));

        pager.setCurrentItem(1, false);
        // The rules icon is visible on page 1; clicking it must start WebActivity.
        assertEquals(View.VISIBLE, mailbox.findViewById(R.id.iv_question).getVisibility());
        mailbox.findViewById(R.id.iv_question).performClick();
        assertEquals(WebActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().post(27);
        // No idle follows the post, so the switch back to page 0 has to happen during the post
        // call itself.
        assertEquals(0, pager.getCurrentItem());
    }

    /** The unread badges the chat list shows, top to bottom. */
    private static List<String> badges(MailboxFragmentFox fragment) {
        // idle first so pending rebinds land. Only attached rows with a visible badge are
        // collected, so rows whose unread is hidden add nothing and a fully cleared list gives an
        // empty list.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.chatListFragment.getView().findViewById(R.id.recyclerview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView unread = list.getChildAt(i).findViewById(R.id.tv_unread);
            if (unread.getVisibility() == View.VISIBLE) {
                shown.add(unread.getText().toString());
            }
        }
        return shown;
    }
}
