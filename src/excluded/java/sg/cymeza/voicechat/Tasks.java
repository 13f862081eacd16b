package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Static helpers for creating, combining and blocking on Task tasks.
 */
public final class Tasks {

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


    /**
     * An empty array yields an already completed task holding an empty list. A null element throws
     * NullPointerException before any listener is attached.
     */
    public static Task<List<Task<?>>> whenAll(Task<?>... taskArray) {
        if (taskArray.length == 0) {
            return forResult(Collections.emptyList());
        }
        final List taskList = Arrays.asList(taskArray);
        ContinuationExecutor executor = Adapters.continuationExecutor;
        if (taskList != null && !taskList.isEmpty()) {
            TaskImpl allTasksTask;
            if (taskList.isEmpty()) {
                allTasksTask = forResult(null);
            } else {
                Iterator iterator = taskList.iterator();
                while (iterator.hasNext()) {
                    if ((Task) iterator.next() == null) {
                        throw new NullPointerException("null tasks are not accepted");
                    }
                }
                allTasksTask = new TaskImpl<>();
                // completes allTasksTask once every task has finished
                WhenAllCounter counter = new WhenAllCounter<>(taskList.size(), allTasksTask);
                // Each task gets the same counter for success, failure and cancellation, so every
                // task counts once whichever way it ends.
                for (Task task : (List<Task>) taskList) {
                    ListenerExecutor adapter = Adapters.listenerExecutor;
                    task.addOnSuccessListener(adapter, counter);
                    task.addOnFailureListener(adapter, counter);
                    task.addOnCanceledListener(adapter, counter);
                }
            }
            // The combined task is only completed after every input task has finished.
            return allTasksTask.continueWith(executor, new ListCopyTask(taskList));
        }
        return forResult(Collections.emptyList());
    }

    public static TaskImpl forResult(Object result) {
        TaskImpl taskCompletionSource = new TaskImpl();
        taskCompletionSource.setResult(result);
        return taskCompletionSource;
    }

    public static TaskImpl forException(Exception exception) {
        TaskImpl taskCompletionSource = new TaskImpl();
        taskCompletionSource.setException(exception);
        return taskCompletionSource;
    }

    /**
     * Only the executor is checked for null; the callable is passed on as given.
     */
    public static TaskImpl callAsync(Callable callable, Executor executor) {
        LogUtil2.checkNotNull(executor, "Executor must not be null");
        TaskImpl task = new TaskImpl();
        executor.execute(new MeasurementTask(2, task, callable));
        return task;
    }


    /**
     * Throws if called on the main or API handler thread, since it blocks.
     */
    public static <TResult> TResult awaitWithTimeout(Task<TResult> task, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        LogUtil2.checkNotMainThread("Must not be called on the main application thread");
        LogUtil2.checkNotApiHandlerThread();
        LogUtil2.checkNotNull(task, "Task must not be null");
        LogUtil2.checkNotNull(unit, "TimeUnit must not be null");

        // A finished task is answered at once, without registering listeners.
        if (task.isComplete()) {
            return (TResult) getResult(task);
        }

        CountDownCallback callback = new CountDownCallback();
        ListenerExecutor adapter = Adapters.listenerExecutor;

        // The callback is registered for all three outcomes, so the wait ends however the task
        // finishes.
        task.addOnSuccessListener(adapter, callback);
        task.addOnFailureListener(adapter, callback);
        task.addOnCanceledListener(adapter, callback);

        // await returns false when the timeout passes before the task completes.
        if (!callback.latch.await(timeout, unit)) {
            throw new TimeoutException("Timed out waiting for Task");
        }

        return (TResult) getResult(task);
    }


    /**
     * Blocks with no time limit, so it has the same thread restrictions as the timed version.
     */
    public static <TResult> TResult await(Task<TResult> task) throws InterruptedException, ExecutionException {
        LogUtil2.checkNotMainThread("Must not be called on the main application thread");
        LogUtil2.checkNotApiHandlerThread();
        LogUtil2.checkNotNull(task, "Task must not be null");

        if (task.isComplete()) {
            return (TResult) getResult(task);
        }

        CountDownCallback callback = new CountDownCallback();
        ListenerExecutor adapter = Adapters.listenerExecutor;

        task.addOnSuccessListener(adapter, callback);
        task.addOnFailureListener(adapter, callback);
        task.addOnCanceledListener(adapter, callback);

        callback.latch.await();
        return (TResult) getResult(task);
    }

}
