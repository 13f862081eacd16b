/*
 * Runnable that, when run, calls tryResume on the stored ContinuationSink with the stored
 * TimeoutClause and Unit. Because the call is wrapped in a Runnable, it can be handed to any
 * executor or handler.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;

public final class ResultDeliveryTask implements Runnable {
    public final ContinuationSink callback;
    public final TimeoutClause value;

    public ResultDeliveryTask(ContinuationSink continuationSink, TimeoutClause timeoutClause) {
        this.callback = continuationSink;
        this.value = timeoutClause;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TimeoutClause timeoutClause = this.value;
        Unit unit = Unit.INSTANCE;
        this.callback.tryResume(timeoutClause, unit);
    }
}
