package sg.cymeza.voicechat;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

public final class ForegroundServiceHelper {
    public static void startForeground(Service service, Notification notification) {
        // Uses the three-argument overload on API 29 and later, the two-argument one before. Every call reuses id 1004.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(1004, notification, 0);
        } else {
            service.startForeground(1004, notification);
        }
    }
}
