/*
 * Registers the device with the Heytap push SDK and reports the registration ID, prefixed with
 * "oppo_", through a PushResultCallback. loadConfig must run before register, because register
 * stops early when either key is empty. The ID can reach the callback twice: once from
 * getRegisterID right after the register request, and again from onRegister on success.
 */
package push.oppo;

import pushbase.PushConfig;
import pushbase.PushServiceBase;
import pushcallback.PushResultCallback;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

public class OppoPush extends PushServiceBase implements ICallBackResultService {

    public String appKey = "";
    public String appSecret = "";

    @Override
    public void register(Context context, PushResultCallback callback) {
        // Stored first so that onRegister, which the SDK calls on this object later, can still
        // deliver the ID.
        this.callback = callback;
        HeytapPushManager.init(context, DEBUG);
        if (HeytapPushManager.isSupportPush()) {
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                // Both keys are reported even when only one is empty, and nothing is registered.
                reportMissing("com.oppo.push.app_key");
                reportMissing("com.oppo.push.app_secret");
                return;
            }
            // The app secret is masked so it never reaches the log
            log("com.oppo.push.app_key=" + appKey + ";com.oppo.push.app_secret=***");
            HeytapPushManager.register(context, appKey, appSecret, this);
            // If this is empty here, only onRegister delivers the ID.
            String registrationID = HeytapPushManager.getRegisterID();
            if (!TextUtils.isEmpty(registrationID) && callback != null) {
                callback.onResult("oppo_" + registrationID);
            }
        } else {
            log("oppo 该机子不支持");
        }
    }

    @Override
    public void loadConfig(Context context, PushConfig config) {
        // Values from config take precedence, and each key still null or empty afterwards falls
        // back to the meta-data entry named as in the missing-key report.
        if (config != null) {
            appKey = config.getAppKey();
            appSecret = config.getAppSecret();
        }
        if (TextUtils.isEmpty(appKey)) {
            appKey = readMetaData(context, "com.oppo.push.app_key");
        }
        if (TextUtils.isEmpty(appSecret)) {
            appSecret = readMetaData(context, "com.oppo.push.app_secret");
        }
    }

    @Override
    public void onRegister(int responseCode, String registerID) {
        // Only code 0 counts as success; any other code is just logged and the callback is not
        // called.
        if (responseCode == 0) {
            log("oppo 获取成功");
            if (callback != null && !TextUtils.isEmpty(registerID)) {
                callback.onResult("oppo_" + registerID);
            }
        } else {
            log("oppo 获取失败 error_code " + responseCode);
        }
    }

    @Override
    public void onUnRegister(int responseCode) {

    }

    @Override
    public void onSetPushTime(int responseCode, String s) {

    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {

    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {

    }
}
