/*
 * Posts a message notification built from a NotificationForm's title and content. Each show call
 * ensures the "message" channel exists on Android O and later. It takes the small icon and an
 * optional tap receiver from the runtime AppConfig. It posts under a new id, so earlier
 * notifications are not replaced.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.app.core.R;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.form.NotificationForm;

/**
 * 通知栏提示：图标取自 AppConfig.notificationIcon，点击交给 AppConfig.messageReceiver。
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "message";
    /**
     * Shared by all helper instances and only ever incremented, so each posted notification gets a
     * distinct id.
     */
    private static int nextId = 1;

    private final Context context;

    private NotificationHelper(Context context) {
        this.context = context;
    }

    public static NotificationHelper getHelper(Context context) {
        return new NotificationHelper(context);
    }

    public void show(NotificationForm form) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id does not add a second channel, so this runs
            // on every show.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_message), NotificationManager.IMPORTANCE_DEFAULT));
        }
        AppConfig config = RuntimeData.getInstance().getAppConfig();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(config.notificationIcon)
                .setContentTitle(form.title)
                .setContentText(form.content)
                .setAutoCancel(true);
        if (config.messageReceiver != null) {
            // The broadcast targets the configured receiver class, and the intent carries no
            // extras from the form.
            builder.setContentIntent(PendingIntent.getBroadcast(context, 0,
                    new Intent(context, config.messageReceiver), PendingIntent.FLAG_IMMUTABLE));
        }
        // Locks on the class because nextId is static and a new helper is created for each call.
        synchronized (NotificationHelper.class) {
            manager.notify(nextId++, builder.build());
        }
    }
}
