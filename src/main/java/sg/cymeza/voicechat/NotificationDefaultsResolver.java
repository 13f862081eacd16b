package sg.cymeza.voicechat;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** The default sound/vibrate/lights flags of an IM notification: vibration only when the user's setting and the permission allow it. */
public final class NotificationDefaultsResolver {
    private NotificationDefaultsResolver() {
    }

    public static int resolve(Context context) {
        int flags = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        boolean vibrateOn = MMKVFactory.get("message_notification_filename").getBoolean("vibrate_notificatiobn", true);
        if (vibrateOn && ContextCompat.checkSelfPermission(context, "android.permission.VIBRATE") == PackageManager.PERMISSION_GRANTED) {
            flags |= Notification.DEFAULT_VIBRATE;
        }
        return flags;
    }
}
