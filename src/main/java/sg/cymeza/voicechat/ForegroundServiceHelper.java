package sg.cymeza.voicechat;

import android.app.Notification;
import android.app.Service;

public final class ForegroundServiceHelper {
    public static void startForeground(Service service, Notification notification) {
        // Uses the three-argument overload, which needs API 29. Every call reuses id 1004.
        service.startForeground(1004, notification, 0);
    }
}
