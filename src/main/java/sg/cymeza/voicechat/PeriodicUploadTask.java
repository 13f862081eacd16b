package sg.cymeza.voicechat;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Counts runs and tells the statistic sender whether this run is not a multiple of the period.
 */
public final class PeriodicUploadTask implements Runnable {
    public static final PeriodicUploadTask INSTANCE = new PeriodicUploadTask();

    @Override
    public void run() {
        try {
            ScheduledExecutorService executor = DelayedTaskScheduler.executor;
            DelayedTaskScheduler.tickCount++;
            boolean enabled = DelayedTaskScheduler.tickCount % DelayedTaskScheduler.tickPeriod != 0;
            StatisSenderRegistry.setSendingEnabled(AppContext2.getContext(), enabled);
        } catch (Throwable t) {
            // Ignore errors
        }
    }
}
