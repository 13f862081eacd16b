/*
 * Runnable that writes the manager's current pendingNotifications through
 * RepeatNotifyManager.saveToDisk, so the save can run on an executor.
 */
package sg.cymeza.voicechat;

public final class SaveToDiskTask implements Runnable {
    public final RepeatNotifyManager manager;

    public SaveToDiskTask(RepeatNotifyManager repeatNotifyManager) {
        this.manager = repeatNotifyManager;
    }

    @Override
    public final void run() {
        RepeatNotifyManager.saveToDisk(this.manager.pendingNotifications);
    }
}
