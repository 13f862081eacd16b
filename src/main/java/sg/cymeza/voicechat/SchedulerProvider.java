package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The app's shared Rx schedulers: {@link #scheduler} for timers and periodic work (computation) and
 * the background ones for blocking work (io).
 */
public final class SchedulerProvider {
    public static final AtomicReference<SchedulerProvider> instanceRef = new AtomicReference<>();
    public static final AtomicReference<SchedulerProvider> INSTANCE_REF = instanceRef;

    public final Scheduler scheduler;
    public final Scheduler backgroundScheduler;
    public final Scheduler workerScheduler;
    public final Scheduler workScheduler;

    private SchedulerProvider() {
        scheduler = Schedulers.computation();
        backgroundScheduler = Schedulers.io();
        workerScheduler = backgroundScheduler;
        workScheduler = backgroundScheduler;
    }

    public static SchedulerProvider getInstance() {
        SchedulerProvider current = instanceRef.get();
        if (current != null) {
            return current;
        }
        instanceRef.compareAndSet(null, new SchedulerProvider());
        return instanceRef.get();
    }

    public static SchedulerProvider get() {
        return getInstance();
    }
}
