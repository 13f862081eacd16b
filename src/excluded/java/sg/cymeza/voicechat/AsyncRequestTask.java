/*
 * Runs one load and reports its outcome exactly once to a ResultConsumer, logging each stage to an
 * ImageLoggerListener. The atomic state lets execute and cancel race: whichever moves it out of 0
 * first wins, so a task is either loaded or cancelled, never both, and repeated calls do nothing.
 * Subclasses supply loadData and release, and a loaded value is handed to release after delivery.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncRequestTask<T> implements Runnable {
    public final ResultConsumer<T> callback;
    public final String key;
    public final ImageLoggerListener reporter;
    // 0 pending, 1 loading, 2 cancelled, 3 delivered, 4 failed
    public final AtomicInteger state = new AtomicInteger(0);
    public final String tag;

    public AsyncRequestTask(ResultConsumer<T> callback, ImageLoggerListener reporter, String key, String tag) {
        this.callback = callback;
        this.reporter = reporter;
        this.key = key;
        this.tag = tag;
        // Creation itself is logged, before any load runs.
        reporter.logStatus(tag, key);
    }

    public void deliverResult(T data) {
        ImageLoggerListener imageLoggerListener = this.reporter;
        String tag = this.tag;
        // Report params are built only when logging is on for this tag; otherwise null is logged.
        Map params = imageLoggerListener.isEnabled(tag) ? buildReportParams(data) : null;
        imageLoggerListener.logExtras(tag, this.key, params);
        this.callback.onNewResult(1, data);
    }

    public final void execute() {
        // Only a pending task loads; a cancelled, running or finished one returns at once.
        if (!this.state.compareAndSet(0, 1)) {
            return;
        }
        Object data;
        try {
            data = loadData();
        } catch (Exception e) {
            // On failure no value exists, so release is not called.
            this.state.set(4);
            deliverError(e);
            return;
        }
        // The state becomes delivered before the callback runs, so a cancel during delivery is
        // ignored.
        this.state.set(3);
        try {
            deliverResult((T) data);
        } finally {
            // release runs even when deliverResult or the callback throws.
            release(data);
        }
    }

    public void deliverError(Exception exc) {
        this.reporter.isEnabled(this.tag);
        this.reporter.logFailureWithExtras(this.tag, this.key, exc, null);
        this.callback.onFailure(exc);
    }

    public abstract Object loadData() throws IOException;

    public Map<String, String> buildReportParams(T data) {
        return null;
    }

    public abstract void release(Object data);

    public final void cancel() {
        // Cancel works only while the task is still pending; once execute has started it does
        // nothing.
        if (this.state.compareAndSet(0, 2)) {
            deliverCancel();
        }
    }

    public void deliverCancel() {
        this.reporter.isEnabled(this.tag);
        this.reporter.logEvent(this.tag, this.key);
        this.callback.onCancellation();
    }

    @Override // java.lang.Runnable
    public final void run() {
        execute();
    }
}
