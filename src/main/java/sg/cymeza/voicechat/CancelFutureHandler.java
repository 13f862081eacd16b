/*
 * Completion handler that cancels a scheduled future when invoked with a non-null cause; a null
 * cause leaves the future alone.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

public final class CancelFutureHandler implements CancelHandler2 {

    public final Future<?> future;

    public CancelFutureHandler(ScheduledFuture<?> future) {
        this.future = future;
    }

    @Override
    public String toString() {
        return "CancelFutureOnCancel[" + this.future + "]";
    }

    @Override
    public void invoke(Throwable cause) {
        // cancel(false) stops the future if it has not started, but does not interrupt a task that
        // is already running.
        if (cause != null) {
            this.future.cancel(false);
        }
    }
}
