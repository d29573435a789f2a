/*
 * Checks AppStartup's realtime channel against the backend's realtime server. connect logs in by
 * SMS, subscribes the callback to "chat" and "interaction", calls onUserLogin and waits until the
 * server sees the user online. The tests push messages with repeated ids and expect each id
 * delivered once and acknowledged. They also check LAN discovery and push registration on connect,
 * and that a -403 status drops the connection. tearDown unsubscribes and disconnects the
 * AppStartup singleton so the next test starts clean.
 */
package websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import app.api.ApiService;
import app.api.ServiceLocator;
import app.event.report.EventNames;
import backend.BackendServer;
import broadcast.DiscoveryController;
import backend.TestBackend;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.User;
import com.google.gson.JsonObject;
import com.heytap.msp.push.HeytapPushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

/** The realtime channel against the stand-in servers: login, connect (with LAN discovery and push), push, dispatch, receipts, -403. */
@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    /**
     * The lists are copy-on-write because callbacks may add to them on other threads while the
     * test thread reads them.
     */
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
        // Login needs the code, so the test first waits until the server holds it.
        TestBackend.await(() -> server.smsCode(mobile) != null);
        // The callback is a bare RequestDataCallback, so the result is read from BaseRuntimeData
        // instead.
        api.fetchUserByFour("sms", mobile, server.smsCode(mobile), "login", new RequestDataCallback<User>());
        TestBackend.await(() -> BaseRuntimeData.getInstance().getUser() != null
                && mobile.equals(BaseRuntimeData.getInstance().getUser().getMobile()));
        int userId = BaseRuntimeData.getInstance().getUserId();
        // Subscribing before onUserLogin means pushes sent right after the connection already have
        // a receiver.
        AppStartup.getInstance().subscribe(AppStartupTest.class, "chat", false, callback);
        AppStartup.getInstance().subscribe(AppStartupTest.class, "interaction", false, callback);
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
        // Pushes c-1 again, then c-2, so only two chats arrive.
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

        // a repeated interaction is filtered by its id too, and still acknowledged
        String interaction = "{\"model\":\"interaction\",\"id\":\"ia-771\",\"title\":\"升级了\"}";
        server.realtime().push(userId, interaction);
        server.realtime().push(userId, interaction);
        server.realtime().push(userId, interaction.replace("771", "772"));
        TestBackend.await(() -> server.realtime().receipts().containsAll(Arrays.asList("ia-771", "ia-772")));
        // Two chats and two distinct interactions make four. Interactions arrive as InterAction
        // objects, chats as JsonObject.
        TestBackend.await(() -> messages.size() == 4);
        assertEquals(Arrays.asList("升级了", "升级了"), Arrays.asList(((InterAction) messages.get(2)).getTitle(),
                ((InterAction) messages.get(3)).getTitle()));
    }

    @Test
    public void connectingAlsoStartsLanDiscoveryAndPushRegistration() throws Exception {
        // a phone always has its device id
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "app-device");
        ShadowLog.clear();
        // Starting from no connection makes the connect below start discovery again.
        AppStartup.getInstance().disconnect();
        // a device already on the LAN, on a port after the one the app takes, so the app's first packet reaches the app itself
        DatagramSocket taken = new DatagramSocket(21100, InetAddress.getByName("0.0.0.0"));
        BlockingQueue<String> found = new ArrayBlockingQueue<>(10);
        DiscoveryController peer = new DiscoveryController((u, d) -> found.add(u));
        peer.updateIdentity("9001", "peer");
        // The peer must have bound a later port before 21100 is freed for the app.
        TestBackend.await(() -> peer.receiver.bound);
        taken.close();
        Thread.sleep(300);
        int userId = connect(TestBackend.get(), "13900000005");

        // a device already on the LAN finds this user
        assertEquals(String.valueOf(userId), found.poll(10, TimeUnit.SECONDS));
        // and the app finds a device that comes after it
        DiscoveryController later = new DiscoveryController((u, d) -> { });
        later.updateIdentity("9002", "later");
        // The app logs each device it finds under the probe tag as "scan:" plus the id and name.
        TestBackend.await(() -> ShadowLog.getLogsForTag(EventNames.probeName).stream()
                .anyMatch(item -> item.msg.equals("scan:9002,later")));
        peer.stop();
        later.stop();
        TestBackend.await(() -> HeytapPushManager.getRegisterID() != null);
    }

    @Test
    public void status403StopsTheConnection() {
        BackendServer server = TestBackend.get();
        int userId = connect(server, "13900000002");
        server.realtime().push(userId, "{\"model\":\"status\",\"code\":-403}");

        // Status 2 is reported to the subscriber, then the server sees the user offline. No
        // message reaches the subscribers.
        TestBackend.await(() -> statuses.contains(2));
        TestBackend.await(() -> !server.realtime().isOnline(userId));
        assertFalse(AppStartup.getInstance().checkConnected());
        assertEquals(0, messages.size());
    }
}
