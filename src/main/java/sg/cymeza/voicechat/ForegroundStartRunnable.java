/*
 * Runnable that puts a WorkManager SystemForegroundService into the foreground with a given
 * notification id and notification. On Android Q and newer it also passes the foreground service
 * type, which the three-argument startForeground overload accepts from that release on. On older
 * releases the type is ignored.
 */
package sg.cymeza.voicechat;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ForegroundStartRunnable
implements Runnable {
    public final int foregroundType;
    public final Notification notification;
    public final int notificationId;
    public final SystemForegroundService service;

    public ForegroundStartRunnable(SystemForegroundService systemForegroundService, int notificationId, Notification notification, int foregroundType) {
        this.service = systemForegroundService;
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundType = foregroundType;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Service service = this.service;
            service.startForeground(this.notificationId, this.notification, this.foregroundType);
            return;
        }
        Service service = this.service;
        service.startForeground(this.notificationId, this.notification);
    }
}
