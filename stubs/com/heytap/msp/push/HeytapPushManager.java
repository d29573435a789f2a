package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

/**
 * Plain stand-in for the Heytap (OPPO) push SDK, a device push service that can't be had here. The
 * device counts as supporting push; register answers later on the main thread with a registration
 * id of its own (code 0), which getRegisterID returns from then on.
 */
public class HeytapPushManager {

    private static String registerId;

    public static void init(Context context, boolean debug) {
    }

    /**
     * Always true in this stub, while the Heytap SDK returns false on devices that lack its push
     * service.
     */
    public static boolean isSupportPush() {
        return true;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (registerId == null) {
                registerId = UUID.randomUUID().toString().replace("-", "");
            }
            callback.onRegister(0, registerId);
        });
    }

    public static String getRegisterID() {
        return registerId;
    }
}
