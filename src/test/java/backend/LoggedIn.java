package backend;

import app.api.ServiceLocator;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;

/** Logs in through the API with the SMS code the stand-in backend hands out. */
public final class LoggedIn {

    public static User as(BackendServer server, String mobile) {
        ServiceLocator.locateApi().sendVerifyCode(mobile, null);
        TestBackend.await(() -> server.smsCode(mobile) != null);
        ServiceLocator.locateApi().fetchUserByFour("sms", mobile, server.smsCode(mobile), "login", new RequestDataCallback<User>());
        TestBackend.await(() -> BaseRuntimeData.getInstance().getUser() != null
                && mobile.equals(BaseRuntimeData.getInstance().getUser().getMobile()));
        return BaseRuntimeData.getInstance().getUser();
    }
}
