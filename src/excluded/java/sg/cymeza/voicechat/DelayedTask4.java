/*
 * Schedules one DeferredFlushTask, built in the constructor from this object and the runtime, on a
 * main-looper handler that all instances share. scheduleDelayed always cancels the pending post
 * first, so at most one post of this task is queued at a time.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

public abstract class DelayedTask4 {
    public static volatile MainLooperHandler sharedHandler;
    public volatile long lastScheduledTime;
    public final DeferredFlushTask scheduledRunnable;
    public final ServiceRuntime looperSource;

    public DelayedTask4(ServiceRuntime runtime) {
        Preconditions.checkNotNull(runtime);
        this.looperSource = runtime;
        this.scheduledRunnable = new DeferredFlushTask(this, runtime);
    }

    public final Handler getHandler() {
        MainLooperHandler mainLooperHandler = sharedHandler;
        if (mainLooperHandler != null) {
            return mainLooperHandler;
        }
        // The volatile read above skips locking once the handler exists; the lock keeps racing
        // threads from creating two handlers.
        synchronized (DelayedTask4.class) {
            if (sharedHandler == null) {
                sharedHandler = new MainLooperHandler(this.looperSource.getContext().getMainLooper());
            }
            return sharedHandler;
        }
    }

    public abstract void onExecute();

    public final void scheduleDelayed(long delayMillis) {
        this.cancelScheduled();
        // A negative delay leaves the task cancelled and lastScheduledTime at 0.
        if (delayMillis >= 0L) {
            ((GuestPkLayoutResolver)this.looperSource.getClock()).getClass();
            this.lastScheduledTime = System.currentTimeMillis();
            if (!this.getHandler().postDelayed(this.scheduledRunnable, delayMillis)) {
                // A rejected post is logged but lastScheduledTime keeps the new stamp.
                this.looperSource.getLogger().error.log(delayMillis, "Failed to schedule delayed post. time");
            }
        }
    }

    public final void cancelScheduled() {
        // Zero marks that nothing is scheduled.
        this.lastScheduledTime = 0L;
        this.getHandler().removeCallbacks(this.scheduledRunnable);
    }
}
