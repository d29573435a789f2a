/*
 * Declares the Android host contract: members that take or return an Activity, Context or Intent,
 * navigation calls that take an Activity class with an optional Form and int flag, string
 * transforms, and six requests answered through RequestDataCallback. ServiceLocator.locateHost
 * reaches the host through ApiFactory and casts it to AppRouterActivity.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.bean.Location;

public interface AppHost {

    void attachActivity(Activity activityContext);

    AppConfig getConfig();

    void setDebugMode(boolean isDebugMode);

    void initRuntime(Context context, AppConfig config, RuntimeData runtimeData);

    HostApi getHostApi();

    AppCompatActivity getCurrentActivity();

    void setFlags(boolean initVideo, boolean initAudio);

    String formatText(String text, boolean isColor);

    void fetchProtocolUrls(RequestDataCallback<ProtocolUrlListP> requestDataCallback);

    void fetchFlags(RequestDataCallback<GeneralResultP> requestDataCallback);

    void fetchLocation(RequestDataCallback<Location> requestDataCallback);

    String encodeParam(String param);

    String decodeParam(String param);

    void showToast(Context context, int style, String message);

    void clearSession();

    void copyToClipboard(String text);

    void submitWithCode(String url, String gzipData, String appKey, int version, RequestDataCallback<GeneralResultP> requestDataCallback);

    void restartApp();

    @Deprecated
    void fetchLegacyResult(String url, int type, RequestDataCallback<GeneralResultP> requestDataCallback);

    void fetchByKey(String key, RequestDataCallback<GeneralResultP> requestDataCallback);

    Context getAppContext();

    String readIntentString(Intent intent);

    <T> T readIntentValue(Intent intent);

    /**
     * Among the navigation members, only this one starts from a ready Intent instead of an
     * Activity class.
     */
    void navigateWithIntent(Intent intent, Form form);

    void navigateByTag(Class<? extends Activity> activityClass, String fragment, int flag);

    void navigateByCode(Class<? extends Activity> activityClass, int flag);

    void navigateWithFlags(Class<? extends Activity> activityClass, Form form, boolean record, int flag);

    void navigateForResult(Class<? extends Activity> activityClass, Form form, int flag);

    void navigateToName(Class<? extends Activity> activityClass, String form);

    /**
     * Unlike the other navigation members, it receives the starting Activity explicitly instead of
     * taking none.
     */
    void startActivityFull(Activity activity, Class<? extends Activity> activityClass, Form form, boolean record, int flag);

    /**
     * It accepts any Object, so nothing at compile time ties a stored value's type to how it is
     * later read back.
     */
    void putValue(String key, Object value);

    <T> T readCachedValue(String key, boolean isReset);

}
