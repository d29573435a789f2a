package websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import app.api.ApiService;
import app.api.ServiceLocator;
import backend.BackendServer;
import broadcast.DiscoveryController;
import backend.TestBackend;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.google.gson.JsonObject;
import com.heytap.msp.push.HeytapPushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

/** The realtime channel against the stand-in servers: login, connect (with LAN discovery and push), push, dispatch, receipts, -403. */
@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    private final List<Object> messages = new CopyOnWriteArrayList<>();
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private final SubscribeCallback callback = new SubscribeCallback() {
        @Override
        public void onStatus(int code) {
            statuses.add(code);
        }

        @Override
        public void onMessages(String model, List subMsgs) {
            messages.addAll(subMsgs);
        }
    };

    /** Logs in by SMS code, subscribes to "chat" and connects as the login screen does. */
    private int connect(BackendServer server, String mobile) {
        ApiService api = ServiceLocator.locateApi();
        api.sendVerifyCode(mobile, null);
        TestBackend.await(() -> server.smsCode(mobile) != null);
        api.fetchUserByFour("sms", mobile, server.smsCode(mobile), "login", new RequestDataCallback<User>());
        TestBackend.await(() -> BaseRuntimeData.getInstance().getUser() != null
                && mobile.equals(BaseRuntimeData.getInstance().getUser().getMobile()));
        int userId = BaseRuntimeData.getInstance().getUserId();
        AppStartup.getInstance().subscribe(AppStartupTest.class, "chat", false, callback);
        AppStartup.getInstance().onUserLogin();
        TestBackend.await(() -> server.realtime().isOnline(userId));
        return userId;
    }

    @After
    public void tearDown() {
        AppStartup.getInstance().unsubscribe(AppStartupTest.class);
        AppStartup.getInstance().disconnect();
    }

    @Test
    public void pushedChatReachesTheSubscriberOnceAndIsAcknowledged() {
        BackendServer server = TestBackend.get();
        int userId = connect(server, "13900000001");
        String chat = "{\"model\":\"chat\",\"id\":\"c-1\",\"title\":\"小明\",\"content\":\"你好\"}";
        assertEquals(1, server.realtime().push(userId, chat));
        server.realtime().push(userId, chat);
        server.realtime().push(userId, chat.replace("c-1", "c-2"));

        // the repeated message is not delivered again; the messages are acknowledged
        TestBackend.await(() -> messages.size() == 2);
        TestBackend.await(() -> server.realtime().receipts().containsAll(Arrays.asList("c-1", "c-2")));
        assertEquals("你好", ((JsonObject) messages.get(0)).get("content").getAsString());
        assertEquals("c-2", ((JsonObject) messages.get(1)).get("id").getAsString());
        // the app has no visible screen, so the chat also shows as a notification
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).size());
    }

    @Test
    public void connectingAlsoStartsLanDiscoveryAndPushRegistration() throws Exception {
        BlockingQueue<String> found = new ArrayBlockingQueue<>(10);
        DiscoveryController peer = new DiscoveryController((u, d) -> found.add(u));
        peer.updateIdentity("9001", "peer");
        Thread.sleep(300);
        int userId = connect(TestBackend.get(), "13900000005");

        // a device already on the LAN finds this user
        assertEquals(String.valueOf(userId), found.poll(10, TimeUnit.SECONDS));
        peer.stop();
        TestBackend.await(() -> HeytapPushManager.getRegisterID() != null);
    }

    @Test
    public void status403StopsTheConnection() {
        BackendServer server = TestBackend.get();
        int userId = connect(server, "13900000002");
        server.realtime().push(userId, "{\"model\":\"status\",\"code\":-403}");

        TestBackend.await(() -> statuses.contains(2));
        TestBackend.await(() -> !server.realtime().isOnline(userId));
        assertFalse(AppStartup.getInstance().checkConnected());
        assertEquals(0, messages.size());
    }
}
