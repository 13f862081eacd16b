package sg.cymeza.voicechat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Builds, posts and cancels the app's ongoing notifications. */
public final class NotificationHelper {
    private static final String CHANNEL_ID = "foreground_service";
    private static final int FOREGROUND_ID = 1004;

    private NotificationHelper() {
    }

    public static int resolveSmallIcon(Context context) {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.sym_def_app_icon;
    }

    private static void ensureChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
            }
        }
    }

    public static Notification buildNotification(Context context, String title, String content, Intent intent, int requestCode) {
        ensureChannel(context);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setSmallIcon(resolveSmallIcon(context))
                .setContentTitle(title)
                .setContentText(content)
                .setOngoing(true);
        if (intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, intent, flags));
        }
        return builder.build();
    }

    public static void startForegroundNotification(Service service) {
        Intent launch = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        String name = service.getApplicationInfo().loadLabel(service.getPackageManager()).toString();
        service.startForeground(FOREGROUND_ID, buildNotification(service, name, "", launch, FOREGROUND_ID));
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    public static void cancelNotificationWithTag(int id, Context context, String tag) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(tag, id);
        }
    }
}
