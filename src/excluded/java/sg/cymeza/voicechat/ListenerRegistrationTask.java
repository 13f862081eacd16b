/*
 * Puts a notify record back into the owner's pending set and then runs the owner's saveTask, on
 * whatever thread runs this Runnable.
 */
package sg.cymeza.voicechat;

import java.util.HashSet;

public final class ListenerRegistrationTask implements Runnable {
    public final RepeatNotifyManager owner;
    public final RepeatNotifyManager.RepeatNotifyRecord listener;

    public ListenerRegistrationTask(RepeatNotifyManager repeatNotifyManager, RepeatNotifyManager.RepeatNotifyRecord repeatNotifyRecord) {
        this.owner = repeatNotifyManager;
        this.listener = repeatNotifyRecord;
    }

    @Override
    public final void run() {
        RepeatNotifyManager owner = this.owner;
        HashSet pending = owner.pendingNotifications;
        RepeatNotifyManager.RepeatNotifyRecord record = this.listener;
        // Removing before adding makes the set hold this exact instance. HashSet.add alone would
        // keep an equal record that was already present.
        pending.remove(record);
        owner.pendingNotifications.add(record);
        owner.saveTask.run();
    }
}
