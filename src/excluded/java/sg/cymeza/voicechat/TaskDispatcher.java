/*
 * Moves completed Play services Tasks onto a chosen Executor. onComplete wraps the task and this
 * dispatcher in a TaskResultRunnable and submits it, so the task is handled on whatever thread
 * that executor uses.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class TaskDispatcher implements TaskListener3 {
    public final Executor executor;
    /**
     * Kept as public finals; the runnable receives this dispatcher, so it can reach them.
     */
    public final TaskContinuation callbackHandler;
    public final TimeoutPolicy timeoutPolicy;

    public TaskDispatcher(Executor executor, TaskContinuation callbackHandler, TimeoutPolicy timeoutPolicy) {
        this.executor = executor;
        this.callbackHandler = callbackHandler;
        this.timeoutPolicy = timeoutPolicy;
    }

    @Override
    public final void onComplete(Task task) {
        TaskResultRunnable runnable = new TaskResultRunnable(this, task);
        executor.execute(runnable);
    }

    /**
     * Cancellation isn't supported; any call throws UnsupportedOperationException.
     */
    @Override
    public final void cancel() {
        throw new UnsupportedOperationException();
    }
}
