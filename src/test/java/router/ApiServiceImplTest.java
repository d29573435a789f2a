/*
 * Calls ApiService through ServiceLocator against the backend from TestBackend.get(). It covers
 * sending an SMS code, logging in with it and fetching the current user. It also covers a wrong
 * code, which comes back as an error reason, and an unreachable server, which gives a null result.
 * call turns each callback-based request into a blocking one.
 */
package router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.api.ApiService;
import app.api.ServiceLocator;
import backend.BackendServer;
import backend.TestBackend;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import settings.AppSettings;

/** The API layer against the stand-in backend: SMS code, login, current user, and the error paths. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceImplTest {

    /**
     * Passes a callback that stores the status and the object, waits until it has fired, and
     * returns only the object. The status is dropped, and a callback with a null object gives
     * null.
     */
    private static <T> T call(java.util.function.Consumer<RequestDataCallback<T>> request) {
        AtomicReference<Object[]> got = new AtomicReference<>();
        request.accept(new RequestDataCallback<T>() {
            @Override
            public void dataCallback(int status, T obj) {
                got.set(new Object[]{status, obj});
            }
        });
        TestBackend.await(() -> got.get() != null);
        @SuppressWarnings("unchecked") T result = (T) got.get()[1];
        return result;
    }

    @Test
    public void smsLoginThenCurrentUserComesBack() {
        BackendServer server = TestBackend.get();
        ApiService api = ServiceLocator.locateApi();
        BaseProtocol sent = call(cb -> api.sendVerifyCode("13800000001", cb));
        assertTrue(sent.isErrorNone());

        // The code comes from the backend's record of the SMS it sent to that number.
        User login = call(cb -> api.fetchUserByFour("sms", "13800000001", server.smsCode("13800000001"), "login", cb));
        assertTrue(login.isErrorNone());
        // The login result is the very object the API then holds as its current user.
        assertSame(login, api.currentUser());

        User current = call(api::fetchCurrentUser);
        assertEquals(login.getId(), current.getId());
        assertEquals("13800000001", current.getMobile());
    }

    @Test
    public void serverErrorAndTransportFailureReachTheCallback() {
        TestBackend.get();
        ApiService api = ServiceLocator.locateApi();
        // A code must exist before a wrong one can be checked. The return value is unused, so the
        // typed lambda parameter is what fixes T as BaseProtocol.
        call((RequestDataCallback<BaseProtocol> cb) -> api.sendVerifyCode("13800000002", cb));
        User refused = call(cb -> api.fetchUserByFour("sms", "13800000002", "000", "login", cb));
        assertFalse(refused.isErrorNone());
        assertEquals("验证码错误", refused.getError_reason());

        String urls = AppSettings.urls;
        // Points the API at a local port with no backend, so the request fails in transport and
        // the callback gets null. The finally block restores the URL for the tests that follow.
        AppSettings.urls = "http://127.0.0.1:9/";
        try {
            assertNull(call(api::fetchCurrentUser));
        } finally {
            AppSettings.urls = urls;
        }
    }
}
