/*
 * Runnable that copies a ValueSyncState's pending value into its current value when run, on
 * whichever thread runs it.
 */
package sg.cymeza.voicechat;

public final class CopyValueRunnable implements Runnable {
    public final ValueSyncState target;

    public CopyValueRunnable(ValueSyncState target) {
        this.target = target;
    }

    @Override
    public final void run() {
        ValueSyncState target = this.target;
        target.currentValue = target.pendingValue;
    }
}
