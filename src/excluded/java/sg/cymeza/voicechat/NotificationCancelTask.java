package sg.cymeza.voicechat;

import androidx.work.impl.foreground.SystemForegroundService;

public final class NotificationCancelTask implements Runnable {

    public final SystemForegroundService service;

    public NotificationCancelTask(SystemForegroundService systemForegroundService, int i) {
        this.service = systemForegroundService;
        this.notificationId = i;
    }

    public final int notificationId;

    @Override
    public final void run() {
        this.service.v.cancel(this.notificationId);
    }
}
