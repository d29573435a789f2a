package backend;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import java.util.concurrent.atomic.AtomicReference;

import app.api.ServiceLocator;

/** Logs in through the app's API with the SMS code the stand-in backend "sent". */
public final class Login {

    public static User as(BackendServer server, String mobile) {
        AtomicReference<Object> sent = new AtomicReference<>();
        ServiceLocator.locateApi().sendVerifyCode(mobile, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                sent.set(obj);
            }
        });
        TestBackend.await(() -> sent.get() != null);
        AtomicReference<User> user = new AtomicReference<>();
        ServiceLocator.locateApi().fetchUserByFour("sms", mobile, server.smsCode(mobile), "login", new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                user.set(obj);
            }
        });
        TestBackend.await(() -> user.get() != null);
        return user.get();
    }
}
