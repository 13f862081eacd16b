/*
 * Runs a continuation function on a finished task's result and routes the outcome into a
 * ContinuationListener. If the source task failed or was canceled, or if the function throws, the
 * listener is ended at once. If the function returns a task, the listener is chained to it by
 * registering for its success, failure and cancellation.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.CancellationException;

public final class TaskContinuationRunner implements Runnable {
    public final ContinuationListener taskSource;
    public final Task continuation;

    public TaskContinuationRunner(ContinuationListener taskSource, Task continuation) {
        this.taskSource = taskSource;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        ContinuationListener listener = this.taskSource;
        Task nextTask;
        try {
            // getResult throws RuntimeExecutionException for a failed task and
            // CancellationException for a canceled one; both are caught below, as is anything
            // thrown by then.
            nextTask = listener.function.then(this.continuation.getResult());
        } catch (RuntimeExecutionException e) {
            // The wrapped cause is reported when it is an Exception. A cause that is not, such as
            // an Error or null, leaves the wrapper itself as the failure.
            if (e.getCause() instanceof Exception) {
                listener.setFailure((Exception) e.getCause());
            } else {
                listener.setFailure(e);
            }
            return;
        } catch (CancellationException e2) {
            listener.setCanceled();
            return;
        } catch (Exception e3) {
            listener.setFailure(e3);
            return;
        }
        // A null task cannot be chained, so it becomes a NullPointerException failure instead of a
        // crash on the calls below.
        if (nextTask == null) {
            listener.setFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        ListenerExecutor executor = ListenerExecutors.immediate;
        // The same listener is registered for all three outcomes, so whichever way nextTask ends
        // is passed on.
        nextTask.addOnSuccessListener(executor, listener);
        nextTask.addOnFailureListener(executor, listener);
        nextTask.addOnCanceledListener(executor, listener);
    }
}
