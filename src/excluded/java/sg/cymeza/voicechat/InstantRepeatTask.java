/*
 * Runs one instant repeat-notification attempt for a RepeatNotifyManager. When the manager's
 * throttle check passes, pending notifications are loaded from disk and dispatched. Only a
 * successful dispatch closes the session provider, records the attempt time and bumps the daily
 * count.
 */
package sg.cymeza.voicechat;

public final class InstantRepeatTask implements Runnable {
    public final RepeatNotifyManager strategy;

    public InstantRepeatTask(RepeatNotifyManager repeatNotifyManager) {
        this.strategy = repeatNotifyManager;
    }

    @Override
    public final void run() {
        RepeatNotifyManager repeatNotifyManager = this.strategy;
        long timeMillis = repeatNotifyManager.config.getTimeMillis();
        ((BaseConfig) repeatNotifyManager.config).getClass();
        if (RepeatNotifyManager.shouldNotify("instant", "lastInstRepeatTime", "instRepeatDate", "instRepeatCount", timeMillis, -1)) {
            RepeatNotifyManager.loadFromDisk(repeatNotifyManager.pendingNotifications);
            if (repeatNotifyManager.dispatchRepeatNotify(3)) {
                InstanceHolder.INSTANCE.sessionProvider.close();
                // The time and count are written only after a successful dispatch, so a failed
                // dispatch leaves the previous time as the base for the next throttle check.
                PrefsFactory.getPrefs("repeatNotifyStrategySp").edit().putLong("lastInstRepeatTime", System.currentTimeMillis()).apply();
                RepeatNotifyManager.incrementDailyCount("instRepeatDate", "instRepeatCount");
            }
        }
    }
}
