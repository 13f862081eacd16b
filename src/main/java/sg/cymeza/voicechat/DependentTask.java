package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A named unit of work that runs either on the shared executor or on the main
 * thread. Once its work is done, it starts the dependent tasks that no longer
 * wait for any other task and notifies its completion listeners.
 */
public abstract class DependentTask {
    /**
     * Shared executor for running background tasks.
     */
    public static final ThreadPoolExecutor EXECUTOR;

    /**
     * Listener that is told when a task has completed its work.
     */
    public interface TaskListener {
        /**
         * Invoked when the dependent task is completed (done the doWork() method).
         */
        void onCompleted();
    }

    public final String name;
    public final boolean runOnMainThread;
    public Runnable workRunnable;

    /**
     * Tasks to start after this one finishes. Each one holds this task in its pendingDependencies.
     */
    public final ArrayList dependents = new ArrayList();
    /**
     * Tasks that must finish first. Whichever finishing task removes the last entry calls start()
     * on this task.
     */
    public final HashSet pendingDependencies = new HashSet();
    /**
     * Listeners of this task being completed. The onCompleted() method of the
     * listeners will be called when this task is completed.
     */
    public final ArrayList completionListeners = new ArrayList();

    /**
     * Represents current status of this dependent task.
     * STATE_PENDING ---- not started yet
     * STATE_STARTED ---- handed to the executor or main thread
     * STATE_RUNNING ---- this dependent task's work is being done
     * STATE_FINISHED ---- work is done
     */
    private static final int STATE_PENDING = 0;
    private static final int STATE_STARTED = 1;
    private static final int STATE_RUNNING = 2;
    private static final int STATE_FINISHED = 3;
    /**
     * Volatile because the work runnable writes it on the worker or main thread while start()
     * reads it on the caller's thread.
     */
    public volatile int state;

    static {
        // The executor is created once and shared through ExecutorHolder2.
        if (ExecutorHolder2.executor == null) {
            TimeUnit unit = TimeUnit.SECONDS;
            LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
            if (ExecutorHolder2.dispatcher == null) {
                ExecutorHolder2.dispatcher = new NumberedThreadFactory();
            }
            ThreadPoolExecutor executor = new ThreadPoolExecutor(ExecutorHolder2.CORE_COUNT, ExecutorHolder2.CORE_COUNT,
                    60L, unit,
                    queue,
                    ExecutorHolder2.dispatcher);
            // Idle core threads end after 60 seconds, so the pool can shrink to zero. The queue is
            // unbounded, so no more than CORE_COUNT threads are ever created.
            executor.allowCoreThreadTimeOut(true);
            ExecutorHolder2.executor = executor;
        }
        EXECUTOR = ExecutorHolder2.executor;
    }

    /**
     * Handler bound to the main thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Base constructor for creating a dependent task with specified name. The
     * task runs on the shared executor.
     *
     * @param name Name of this task, used in error messages.
     */
    public DependentTask(String name) {
        this.name = name;
        runOnMainThread = false;
    }

    /**
     * Starts the work of this dependent task. A task can only be started once.
     *
     * @throws RuntimeException if the task has already been started.
     */
    public final synchronized void start() {
        // A second start(), including one reached through a dependency cycle, throws rather than
        // running the work twice.
        if (state != STATE_PENDING) {
            throw new RuntimeException("You try to run task " + name + " twice, is there a circular dependency?");
        } else {
            state = STATE_STARTED;
        }
        // A runnable assigned before start() is used as is. That skips starting dependents and
        // notifying listeners.
        if (workRunnable == null) {
            workRunnable = new Runnable() {
                @Override
                public void run() {
                    state = STATE_RUNNING;
                    doWork();
                    state = STATE_FINISHED;
                    if (!dependents.isEmpty()) {
                        for (Object dependent: dependents) {
                            // Locks the same monitor as the dependent's synchronized start(), so
                            // the removal, the empty check and the start happen as one step when
                            // several dependencies finish together.
                            synchronized (dependent) {
                                // An already empty set means the dependent has started. Removing
                                // and calling start() again would throw.
                                if (!((DependentTask) dependent).pendingDependencies.isEmpty()) {
                                    ((DependentTask) dependent).pendingDependencies.remove(DependentTask.this);
                                    if (((DependentTask) dependent).pendingDependencies.isEmpty()) {
                                        ((DependentTask) dependent).start();
                                    }
                                }
                            }
                        }
                    }
                    // Listeners run on the thread that did the work, which is the main thread only
                    // when runOnMainThread is set.
                    if (!completionListeners.isEmpty()) {
                        for (Object listener: completionListeners) {
                            ((TaskListener) listener).onCompleted();
                        }
                        completionListeners.clear();
                    }
                    // clean up taken objects
                    dependents.clear();
                    // Drops the references after completion. A dependent or listener added after
                    // this point is never started or notified.
                    completionListeners.clear();
                }
            };
        }
        if (runOnMainThread) {
            MAIN_HANDLER.post(workRunnable);
        } else {
            EXECUTOR.execute(workRunnable);
        }
    }

    /**
     * The actual work of this dependent task, run after start() has been
     * invoked.
     */
    public abstract void doWork();
}
