/*
 * Bridges task callbacks into a TaskSource: success sets its result, an exception sets its
 * exception, and the no-argument completion cancels it.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class TaskBridge<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>, IntegrityTokenListener, ActionCallback, TaskListener3 {

    public final Executor executor;
    public final TaskContinuation continuation;
    public final TaskSource taskSource;

    public TaskBridge(Executor executor, TaskContinuation continuation, TaskSource taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    @Override
    public final void onComplete(Task task) {
        // A completed task is not handled inline; a CompleteRunnable for this bridge and task is
        // run on the given executor.
        CompleteRunnable r = new CompleteRunnable(2, this, task);
        this.executor.execute(r);
    }

    @Override
    public final void onException(Exception exception) {
        this.taskSource.setException(exception);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        this.taskSource.setResult(result);
    }

    @Override
    public final void cancel() {
        // Cancelling through this bridge is not supported and always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onComplete() {
        this.taskSource.cancel();
    }
}
