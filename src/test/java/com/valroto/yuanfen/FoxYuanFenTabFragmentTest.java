package com.valroto.yuanfen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.ServiceLocator;
import backend.BackendServer;
import backend.SeededBackend;
import backend.TestBackend;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs C1–C10: the home 缘分 tab in MainActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class FoxYuanFenTabFragmentTest {

    private static final String SEED = "{'users': [{'id': 601, 'mobile': '13800000601', 'nickname': '阿明', 'sex': 1}],"
            + "'answers': {"
            + "'MessageTarget/fetchUserList': {'tabs': [{'title': '推荐', 'style': 'recommend', 'url': 'tab/recommend'},"
            + "  {'title': '正能量', 'style': 'arthury', 'url': 'tab/positive'}]},"
            + "'tab/recommend': {'users': [{'id': 602, 'nickname': '小红'}]}"
            + "}}";

    private SeededBackend backend;
    private MainActivity home;
    private FoxYuanFenTabFragment tab;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend(SEED);
        BackendServer server = backend.server();
        String mobile = "13800000601";
        ServiceLocator.locateApi().sendVerifyCode(mobile, null);
        TestBackend.await(() -> server.smsCode(mobile) != null);
        ServiceLocator.locateApi().fetchUserByFour("sms", mobile, server.smsCode(mobile), "login", new RequestDataCallback<User>());
        TestBackend.await(() -> BaseRuntimeData.getInstance().getUser() != null);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = (FoxYuanFenTabFragment) home.getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tabsComeFromTheServer() {
        TestBackend.await(() -> tab.tabPagerAdapter != null && tab.tabPagerAdapter.getCount() == 2);
        assertEquals("正能量", tab.tabPagerAdapter.getPageTitle(1));
    }
}
