/*
 * Runs once login preparation has succeeded with a given linkd version. It removes every pending
 * item whose flags exceed that version and fails each one with ERR_LINKD_NOT_SUPPORT. The pending
 * collection is locked for the whole sweep, so other code that locks it waits until the sweep
 * ends.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;

import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class SenderNotifyTask implements Runnable {
    public final ReliableSender owner;
    public final int linkdVersion;

    public SenderNotifyTask(ReliableSender owner, int linkdVersion) {
        this.owner = owner;
        this.linkdVersion = linkdVersion;
    }

    @Override
    public final void run() {
        synchronized(this.owner.pending) {
            YYLog.verbose("EnsureSender", "notifyPrepareLoginSucceed linkdVersion=" + this.linkdVersion);
            Iterator<ReliableSender.PendingItem> it = this.owner.pending.iterator();

            // Fail pending requests that need a newer linkd than the one logged in to
            while(it.hasNext()) {
                ReliableSender.PendingItem item = it.next();
                // Items whose flags are equal to or below the version stay pending, so a version
                // of 3 keeps an item with flags 3 and fails one with flags 4.
                if (item.flags > this.linkdVersion) {
                    // Removing through the iterator keeps the loop valid while the list changes.
                    // onError runs while the lock is still held.
                    it.remove();
                    item.callback.onError(RequestCallback.ERR_LINKD_NOT_SUPPORT);
                }
            }

        }
    }
}
