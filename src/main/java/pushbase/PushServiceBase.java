/*
 * Base class for vendor push services. A subclass reads its key and secret in loadConfig, either
 * from the given config or from manifest meta-data through readMetaData. register then signs up
 * and passes the registration id to callback. log and reportMissing write under the shared "push"
 * log tag.
 */
package pushbase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.app.util.MLog;

import pushcallback.PushResultCallback;

import settings.AppSettings;

/**
 * 厂商推送的基类：loadConfig 取 key 和 secret（配置或 manifest 的 meta-data），register 注册并把
 * 注册 id 交给 callback
 */
public abstract class PushServiceBase {

    /**
     * Read once from AppSettings when the class is initialized.
     */
    public static final boolean DEBUG = AppSettings.debug;

    public PushResultCallback callback;

    public abstract void register(Context context, PushResultCallback callback);

    public abstract void loadConfig(Context context, PushConfig config);

    public void log(String message) {
        MLog.i("push", message);
    }

    /**
     * manifest 里缺少这个 meta-data
     */
    public void reportMissing(String name) {
        MLog.e("push", "missing meta-data " + name);
    }

    /**
     * manifest 里 application 的 meta-data，没有时为 ""
     */
    public String readMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            // A missing bundle, a missing key and an unknown package all give the same empty text.
            // Other values are turned into text with toString, so a number in the manifest comes
            // back as its digits.
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
