/*
 * Forwards task completions to an executor until cancelled. cancel clears the callback under the
 * lock, and onComplete checks it under that same lock. While the callback is still set, onComplete
 * posts a kind-1 ScreenReportTask carrying this dispatcher and the task. After cancel, it posts
 * nothing.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class SafeCallbackDispatcher implements TaskListener3 {
    public CompletionCallback callback;
    public final Executor executor;
    public final Object lock = new Object();

    public SafeCallbackDispatcher(Executor executor, CompletionCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            this.callback = null;
        }
    }

    @Override
    public final void onComplete(Task task) {
        synchronized (lock) {
            if (this.callback == null) {
                return;
            }
        }
        this.executor.execute(new ScreenReportTask(1, this, task));
    }
}
