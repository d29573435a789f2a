package k.i.w.i.m.assemble.activity;

import android.content.Intent;

import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import app.api.ServiceLocator;

import k.i.w.i.m.assemble.R;

/**
 * 手机号登录
 */
public class KiwiPhoneLoginActivity extends TitleOnlyActivity {

    public KiwiPhoneLoginActivity() {
        this(R.string.title_phone_login);
    }

    protected KiwiPhoneLoginActivity(int titleId) {
        super(titleId);
    }

    /**
     * 用这个用户继续登录：存为当前用户，进入主页并关掉登录页
     */
    public void updateUser(User user) {
        BaseRuntimeData.getInstance().setUser(user);
        ServiceLocator.locateHost().openActivityWithFlags(RuntimeData.getInstance().getAppConfig().mainActivity,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
    }
}
