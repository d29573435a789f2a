/*
 * Holds one lazily started BackendServer shared by every caller and points both the app.urls
 * system property and AppSettings.urls at it. The other helpers build on it. login chains two API
 * calls and finishes each with await, which pumps the main looper. postAs sends a request under
 * another session id, outside the app's API.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Starts the stand-in backend once (seeded from the file in backend.seed, if given) and points the app at it; waits for main-thread callbacks. */
public final class TestBackend {

    /**
     * Null until the first get(); get is synchronized, so concurrent first calls still start only
     * one server.
     */
    private static BackendServer server;

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                // backend.seed may be unset, in which case null is passed as the seed path.
                server = BackendServer.start(0, System.getProperty("backend.seed"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("app.urls", server.getUrl());
            settings.AppSettings.urls = server.getUrl();
        }
        return server;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier done) {
        // Wall-clock deadline of 10000 ms. Each loop idles the main looper and then sleeps 10 ms,
        // so a response that arrives in the background is seen once its callback has run. Past the
        // deadline the wait fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through the API with this phone's SMS code from the server (sendVerifyCode + fetchUserByFour). */
    public static User login(BackendServer server, String mobile) {
        AtomicReference<Object> sent = new AtomicReference<>();
        ServiceLocator.locateApi().sendVerifyCode(mobile, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                sent.set(obj);
            }
        });
        // The code must have been sent before smsCode can read it back, so the first call is
        // awaited before the second starts.
        await(() -> sent.get() != null);
        AtomicReference<User> user = new AtomicReference<>();
        ServiceLocator.locateApi().fetchUserByFour("sms", mobile, server.smsCode(mobile), "login", new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                user.set(obj);
            }
        });
        await(() -> user.get() != null);
        return user.get();
    }

    /** What another client (another anchor, a viewer) posts to the backend with its own session. */
    public static void postAs(BackendServer server, String sid, String endpoint, String json) throws IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.getUrl() + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("sid", sid);
        try (java.io.OutputStream out = connection.getOutputStream()) {
            // Same single-to-double quote swap as the seeds. Opening and closing the input stream
            // makes HttpURLConnection complete the request and read the response.
            out.write(json.replace('\'', '"').getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        connection.getInputStream().close();
    }
}
