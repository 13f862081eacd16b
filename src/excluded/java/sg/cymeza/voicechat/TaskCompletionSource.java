/*
 * Completes a TaskState exactly once, under the state's lock, with either a result or an
 * exception. The first completion wins and later try calls are ignored. The notifier runs only
 * after the lock is released and the fields are set. The token constructor also registers an
 * adapter for this source on the given token.
 */
package sg.cymeza.voicechat;

public final class TaskCompletionSource<TResult> {
    public final TaskState task;

    public TaskCompletionSource() {
        this.task = new TaskState<>();
    }

    public TaskCompletionSource(TaskSource cancellationToken) {
        this.task = new TaskState<>();
        cancellationToken.addListener(new WrappedAdapter(this));
    }

    /**
     * Unlike trySetException, this gives no sign of whether the result was taken.
     */
    public final void trySetResult(Object result) {
        TaskState state = this.task;
        synchronized (state.lock) {
            if (state.completed) {
                return;
            }
            state.completed = true;
            state.result = result;
        }
        // Runs outside the synchronized block, so listeners that read the state do not run while
        // the lock is held.
        state.notifier.notifyCompletion(state);
    }

    public final boolean trySetException(Exception exception) {
        TaskState state = this.task;
        state.getClass();
        // A null exception is rejected before locking, so it never marks the task complete.
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (state.lock) {
            if (state.completed) {
                return false;
            }
            state.completed = true;
            state.exception = exception;
        }
        state.notifier.notifyCompletion(state);
        return true;
    }

    public final void setResult(TResult tresult) {
        this.task.setResult(tresult);
    }
}
