package sg.cymeza.voicechat;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs tasks now, later or repeatedly on a scheduled executor. */
public final class TaskScheduler {
    private static final TaskScheduler SHARED = new TaskScheduler(Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskScheduler");
        thread.setDaemon(true);
        return thread;
    }));

    public final ScheduledExecutorService executor;

    public TaskScheduler(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    /** Runs the task on the shared background scheduler after delayMs milliseconds. */
    public static void runDelayed(long delayMs, Runnable task) {
        SHARED.executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
