package sg.cymeza.voicechat;

import android.content.Context;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * The daily (DAU) report scheduler, shared through Holder; its one-thread scheduler runs sampleTask,
 * which posts the daily report.
 */
public final class ResourceSampler {
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    public Context context;
    public ScheduledFuture<?> future;
    public volatile boolean started;
    /** The sampling run that is scheduled now, null when none is. */
    public Runnable task;
    public long lastSampleTime;
    public final Runnable sampleTask = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
            // The context is resolved lazily on the first run and then cached.
            if (ResourceSampler.this.context == null) {
                ResourceSampler.this.context = AppContext2.get();
            }
            TaskExecutor.execute(new ReportTask2(HamoStatisManager.SingletonHolder.INSTANCE, ResourceSampler.this.context));
            // Stamped after posting, using elapsedRealtime, which keeps counting through deep
            // sleep.
            ResourceSampler.this.lastSampleTime = SystemClock.elapsedRealtime();
        }
    };

    public static final class Holder {
        public static final ResourceSampler INSTANCE = new ResourceSampler();
    }

}
