/*
 * Runnable that, when run, cancels the notification with the stored id through the
 * NotificationManager obtained from the given SystemForegroundService.
 */
package sg.cymeza.voicechat;

import android.app.NotificationManager;
import android.content.Context;
import androidx.work.impl.foreground.SystemForegroundService;

public final class NotificationCancelTask implements Runnable {

    public final SystemForegroundService service;

    public NotificationCancelTask(SystemForegroundService systemForegroundService, int notificationId) {
        this.service = systemForegroundService;
        this.notificationId = notificationId;
    }

    /**
     * Passed to NotificationManager.cancel(int), which cancels the notification posted with this
     * id and a null tag.
     */
    public final int notificationId;

    @Override
    public final void run() {
        ((NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(this.notificationId);
    }
}
