/*
 * Runnable that, when run, sets its owner's pendingTask field to null.
 */
package sg.cymeza.voicechat;

public final class ClearRunnable implements Runnable {

    public final PendingTaskHolder owner;

    public ClearRunnable(PendingTaskHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.pendingTask = null;
    }
}
