/*
 * Starts the periodic stat cache upload once. The first invoke clamps the interval, records it and
 * a tick count on DelayedTaskScheduler, cancels any earlier future and schedules
 * PeriodicUploadTask with a 10 second initial delay. Later invokes return at once because the
 * delayed flag is then set.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class StatCacheScheduler implements Function0 {
    public final long intervalMs;

    public StatCacheScheduler(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public final Object invoke() {
        long j;
        if (DelayedTaskScheduler.delayed) {
            return null;
        }
        long intervalMs = this.intervalMs;
        // An interval outside the range of 1 ms to 15 minutes falls back to 10 seconds.
        if (intervalMs <= 0L || intervalMs > 900000L) {
            intervalMs = 10000L;
        }
        DelayedTaskScheduler.delayMillis = intervalMs;
        // Number of intervals in 15 minutes: for example, 60000 ms gives 15, and the 10000 ms
        // default gives 90.
        DelayedTaskScheduler.tickPeriod = (int) (900000L / intervalMs);
        AppLog2.logError("StatCacheChecker", "Start cacheChecker after 10000ms, interval=" + DelayedTaskScheduler.delayMillis + "ms, all cache check interval count=" + DelayedTaskScheduler.tickPeriod + ", last dau time: 0");
        Future future = DelayedTaskScheduler.delayFuture;
        if (future != null) {
            future.cancel(true);
        }
        PeriodicUploadTask uploadTask = PeriodicUploadTask.INSTANCE;
        j = DelayedTaskScheduler.delayMillis;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // With a fixed delay, each run starts j ms after the previous run finishes.
        DelayedTaskScheduler.delayFuture = DelayedTaskScheduler.executor.scheduleWithFixedDelay(uploadTask, 10000L, j, timeUnit);
        DelayedTaskScheduler.delayed = true;
        return null;
    }
}
