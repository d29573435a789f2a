package com.meltaro.fox.chatlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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

/** H5: the messages tab of the home screen: chat list and intimate friends, clear unread, rules link. */
@RunWith(RobolectricTestRunner.class)
public class MailboxFragmentFoxTest {

    private final SeededBackend backend = new SeededBackend("{'users': [{'id': 701, 'mobile': '13400000001', 'sex': 1}]}");

    public MailboxFragmentFoxTest() throws Exception {
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void clearsUnreadOpensTheRulesAndComesBackToTheChatList() {
        TestBackend.login(backend.server(), "13400000001");
        new ChatListDM(11, "小红", null, "晚上见", 3, 1000L, null).save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_MESSAGE);
        shadowOf(Looper.getMainLooper()).idle();
        View mailbox = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MailboxFragmentFox).findFirst().get().getView();
        ViewPager pager = mailbox.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("密友", pager.getAdapter().getPageTitle(1).toString());

        mailbox.findViewById(R.id.iv_clear_msg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(0, ChatListDM.getChatList().get(0).getUnreadCount());

        pager.setCurrentItem(1, false);
        assertEquals(View.VISIBLE, mailbox.findViewById(R.id.iv_question).getVisibility());
        mailbox.findViewById(R.id.iv_question).performClick();
        assertEquals(WebActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().post(27);
        assertEquals(0, pager.getCurrentItem());
    }
}
