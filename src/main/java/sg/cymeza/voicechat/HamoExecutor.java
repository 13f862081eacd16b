package sg.cymeza.voicechat;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** The push SDK's background thread: runs its tasks in order, now or after a delay. */
public final class HamoExecutor {
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "hamo-push");
        thread.setDaemon(true);
        return thread;
    });

    private HamoExecutor() {
    }

    public static void post(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void postDelayed(long delayMillis, Runnable task) {
        EXECUTOR.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static ScheduledFuture<?> scheduleDelayed(long delayMillis, Runnable task) {
        return EXECUTOR.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
