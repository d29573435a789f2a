/*
 * Runs the launcher under Robolectric twice. With no stored login it must start the login screen
 * and finish itself. After TestBackend.login it must start the home screen and bring the realtime
 * connection online for that user. The second test logs in first, builds the home activity and
 * clicks its tab views, checking which tab is selected and whether the chat list is visible. It
 * also checks that the personal fragment in the content frame loads its sign-in list and shows the
 * sign-in row. The first test disconnects the shared AppStartup connection when it ends.
 */
package com.bravatro.assemble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import backend.BackendServer;
import backend.TestBackend;

import com.app.core.R;
import com.app.model.protocol.bean.User;
import com.meltaro.fox.app.KiwiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import k.i.w.i.m.assemble.activity.KiwiLoginActivity;
import k.i.w.i.m.person.FoxPersonFragment;
import websocket.AppStartup;

/** The start and the home screen: the launcher picks login or home; the home switches its tabs. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void startsAtLoginWhenLoggedOutAndAtHomeWhenLoggedIn() {
        // Fails at once unless Robolectric is running with KiwiApplication as the application,
        // which the rest of the test relies on.
        assertTrue(RuntimeEnvironment.getApplication() instanceof KiwiApplication);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so each later check sees only what
        // was started after this one.
        assertEquals(KiwiLoginActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // a saved login goes home and connects the realtime channel
        BackendServer server = TestBackend.get();
        User me = TestBackend.login(server, "13900000006");
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The launcher connects in the background, so await polls until the server reports the
        // logged-in user online instead of asserting straight away.
        TestBackend.await(() -> server.realtime().isOnline(me.getId()));
        AppStartup.getInstance().disconnect();
    }

    @Test
    public void homeSwitchesTabs() {
        // 首页只在登录后打开：消息标签要用到登录用户；“我”要在没有种子的后端上打开
        TestBackend.login(TestBackend.get(), "13900000007");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(home.findViewById(R.id.tab_yuanfen).isSelected());
        home.findViewById(R.id.tab_message).performClick();
        assertTrue(home.findViewById(R.id.tab_message).isSelected());
        assertTrue(home.isChatListVisible());
        home.findViewById(R.id.tab_me).performClick();
        // Leaving the message tab for the "me" tab must hide the chat list again.
        assertTrue(!home.isChatListVisible());
        // The lookup comes after the "me" tab click, so fl_content is expected to hold the
        // personal fragment; any other fragment there fails the cast.
        FoxPersonFragment me = (FoxPersonFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // 签到列表加载了不止一次（首次加载、可见、onResume），每次都带着 daily_bonus
        TestBackend.await(() -> me.presenter.getSignInList() != null
                && home.findViewById(k.i.w.i.m.person_fox.R.id.rl_sign_in).getVisibility() == View.VISIBLE);
    }
}
