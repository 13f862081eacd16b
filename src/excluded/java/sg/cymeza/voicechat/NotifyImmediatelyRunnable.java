/*
 * Logs the configured resend time. If the renotify config holds a repeat manager, it casts it to
 * RepeatNotifyManager and submits an InstantRepeatTask to that manager's own executor; if no
 * manager is set, it only logs.
 */
package sg.cymeza.voicechat;

public final class NotifyImmediatelyRunnable implements Runnable {
    public final PushNotificationManager manager;

    public NotifyImmediatelyRunnable(PushNotificationManager pushNotificationManager) {
        this.manager = pushNotificationManager;
    }

    @Override
    public final void run() {
        YYLog.info("PushNotificationManager", "notifyImmediately,time=" + NotificationConfig2.getReSendTime() + ",delay");
        Marker10 marker10 = NotificationConfig2.SingletonHolder.INSTANCE.renotifyConfig.repeatManager;
        if (marker10 != null) {
            RepeatNotifyManager repeatNotifyManager = (RepeatNotifyManager) marker10;
            Runnable task = new InstantRepeatTask(repeatNotifyManager);
            repeatNotifyManager.executor.execute(task);
        }
    }
}
