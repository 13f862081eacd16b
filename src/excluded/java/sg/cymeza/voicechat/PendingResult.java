/*
 * Base for an operation whose result starts as Boolean.TRUE; subclasses implement execute, and
 * release clears the result and then unregisters the instance through clientHub.k.
 */
package sg.cymeza.voicechat;

public abstract class PendingResult {
    public final com.google.android.gms.common.internal.y clientHub;
    public Object result;
    public boolean cancelled;

    public PendingResult(com.google.android.gms.common.internal.y clientHubRef) {
        this.result = Boolean.TRUE;
        this.clientHub = clientHubRef;
    }

    public abstract void execute();

    /**
     * clearResult gives up its lock on this before the lock on clientHub.k is taken, so the two
     * locks are never held together.
     */
    public final void release() {
        clearResult();
        synchronized (clientHub.k) {
            clientHub.k.remove(this);
        }
    }

    public final void clearResult() {
        synchronized (this) {
            result = null;
        }
    }
}
