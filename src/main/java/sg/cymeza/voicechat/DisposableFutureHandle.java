/*
 * Releasable wrapper that cancels a scheduled future when disposed.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

// Cancels the underlying future when disposed.
public final class DisposableFutureHandle implements Releasable {
    public final Future<?> future;

    public DisposableFutureHandle(ScheduledFuture future) {
        this.future = future;
    }

    @Override
    public final void dispose() {
        // false lets a task that is already running finish; only runs that have not started are
        // prevented.
        this.future.cancel(false);
    }

    @Override
    public final String toString() {
        return "DisposableFutureHandle[" + this.future + "]";
    }
}
