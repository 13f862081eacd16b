package sg.cymeza.voicechat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

/** Creates the app's three push channels (live, message, default) once per process, before callers configure them. */
public final class NotificationChannelSetup {
    private static final AtomicBoolean PREPARED = new AtomicBoolean(false);

    private NotificationChannelSetup() {
    }

    public static void prepare() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !PREPARED.compareAndSet(false, true)) {
            return;
        }
        Context context = AppContextHolder.getContext();
        if (context == null) {
            PREPARED.set(false);
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            PREPARED.set(false);
            return;
        }
        int importance = Build.MANUFACTURER.equalsIgnoreCase("vivo")
                ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_MAX;

        String liveId = context.getString(R.string.d9);
        if (manager.getNotificationChannel(liveId) == null) {
            NotificationChannel live = NotificationChannelFactory4.create(liveId, context.getString(R.string.a0j), importance);
            NotificationChannelHelper13.configureChannel(live);
            NotificationChannelHelper14.enableBadge(live);
            manager.createNotificationChannel(live);
        }

        String messageId = context.getString(R.string.da);
        if (manager.getNotificationChannel(messageId) == null) {
            NotificationChannel message = NotificationChannelFactory4.create(messageId, context.getString(R.string.a0k), importance);
            NotificationChannelHelper11.enableLights(message);
            NotificationChannels.configureLight(message);
            NotificationChannelHelper15.enableVibration(message);
            NotificationChannelHelper13.configureChannel(message);
            message.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_live),
                    Notification.AUDIO_ATTRIBUTES_DEFAULT);
            NotificationChannelHelper14.enableBadge(message);
            manager.createNotificationChannel(message);
        }

        String defaultId = context.getString(R.string.d7);
        if (manager.getNotificationChannel(defaultId) == null) {
            NotificationChannel other = NotificationChannelFactory4.create(defaultId, context.getString(R.string.a8t), importance);
            NotificationChannelHelper11.enableLights(other);
            NotificationChannels.configureLight(other);
            NotificationChannelHelper15.enableVibration(other);
            NotificationChannelHelper13.configureChannel(other);
            NotificationChannelHelper14.enableBadge(other);
            manager.createNotificationChannel(other);
        }
    }
}
