package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Static helpers for creating, combining and blocking on Task tasks, served by Play services'
 * com.google.android.gms.tasks.Tasks.
 */
public final class Tasks {
    private Tasks() {
    }

    /**
     * Expects a completed task. Success is checked first, then cancellation; anything else is
     * rethrown wrapped in ExecutionException.
     */
    public static Object getResult(Task task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.getException());
    }

    /** Completes once every task has finished, with the tasks themselves as its result. */
    public static Task<List<Task<?>>> whenAll(Task<?>... taskArray) {
        return com.google.android.gms.tasks.Tasks.whenAllComplete(taskArray);
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return com.google.android.gms.tasks.Tasks.forResult(result);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return com.google.android.gms.tasks.Tasks.forException(exception);
    }

    /** Runs the callable on the executor; the task completes with its result or its exception. */
    public static <TResult> Task<TResult> callAsync(Callable<TResult> callable, Executor executor) {
        return com.google.android.gms.tasks.Tasks.call(executor, callable);
    }

    public static <TResult> Task<TResult> call(Callable<TResult> callable, Executor executor) {
        return com.google.android.gms.tasks.Tasks.call(executor, callable);
    }

    /** Blocks for at most the timeout; must not be called on the main thread. */
    public static <TResult> TResult awaitWithTimeout(Task<TResult> task, long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return com.google.android.gms.tasks.Tasks.await(task, timeout, unit);
    }

    /** Blocks with no time limit; must not be called on the main thread. */
    public static <TResult> TResult await(Task<TResult> task) throws InterruptedException, ExecutionException {
        return com.google.android.gms.tasks.Tasks.await(task);
    }
}
