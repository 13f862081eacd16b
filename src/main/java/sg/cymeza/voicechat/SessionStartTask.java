/*
 * Runs when a session starts. It cancels any pending close on the manager's main handler, then
 * starts the shared periodic sampler if daily reporting is enabled and the sampler is idle. Under
 * the manager's lock it moves state 2 or -1 to state 1, and on that move it queues the start
 * report at most once. Finally it records the class name as the current place and, unless the
 * blast limit is 48 or 85, stores a fresh JSON extra holding that name and the start time.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.SystemClock;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionStartTask implements Runnable {
    public final HamoStatisManager manager;
    public final boolean enabled;
    public final boolean reportOnce;
    public final String className;

    public SessionStartTask(HamoStatisManager hamoStatisManager, String className) {
        this.manager = hamoStatisManager;
        this.enabled = true;
        this.reportOnce = true;
        this.className = className;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HamoStatisManager.DauScheduler dauScheduler = this.manager.dauScheduler;
        if (dauScheduler != null) {
            // Removing the queued close task first stops a pending shutdown from running after the
            // session has resumed.
            dauScheduler.outer.mainHandler.removeCallbacks(dauScheduler.closeNowTask);
        }
        if (this.enabled && StatisConfig.dauEnabled) {
            ResourceSampler scheduled = ResourceSampler.Holder.INSTANCE;
            if (!scheduled.started) {
                Context context = AppContext.get();
                long lastScheduleTime = scheduled.lastSampleTime;
                // Wait out the rest of the 15-minute period since the last schedule
                long delay = 0L;
                if (lastScheduleTime != 0L) {
                    long elapsed = SystemClock.elapsedRealtime() - scheduled.lastSampleTime;
                    // For example, 600000 ms after the last sample the first run waits 300000 ms.
                    // With 900000 ms or more elapsed, or no earlier sample at all, it runs at
                    // once.
                    if (elapsed < 900000L) {
                        delay = 900000L - elapsed;
                    }
                }
                Runnable task = scheduled.sampleTask;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                // The flag is checked again here, so the log branch only runs if it was set after
                // the check above.
                if (scheduled.started) {
                    LogUtil.i("HamoStatisSDK",
                            "dau scheduleWithDelay is already onScheduled, last schedule time: " + scheduled.lastSampleTime);
                } else {
                    try {
                        // The schedule waits 900000 ms between the end of one run and the start of
                        // the next. The context and the started flag are set only once scheduling
                        // succeeds.
                        scheduled.future = scheduled.executor.scheduleWithFixedDelay(task, delay, 900000L, unit);
                        scheduled.context = context;
                        scheduled.started = true;
                        LogUtil.i("HamoStatisSDK", "dau scheduleWithDelay done");
                    } catch (Exception e) {
                        LogUtil.e("HamoStatisSDK", "dau scheduleWithDelay failure :" + e.toString());
                        // On failure, any earlier future is cancelled without interrupting and the
                        // sampler is reset, so a later start can try again.
                        Future future = scheduled.future;
                        if (future != null) {
                            future.cancel(false);
                        }
                        scheduled.started = false;
                        scheduled.future = null;
                        scheduled.context = null;
                        LogUtil.e("HamoStatisSDK", "DAUExecutorScheduled closeNow Call");
                    }
                }
            } else {
                LogUtil.i("HamoStatisSDK", "DailyReport checker is running, last schedule ts is: " + scheduled.lastSampleTime);
            }
        }
        HamoStatisManager stateOwner = this.manager;
        boolean resumed;
        synchronized (stateOwner) {
            int state = stateOwner.state;
            // Only states 2 and -1 count as a resume; any other state is left unchanged and no
            // report is sent.
            resumed = state == 2 || state == -1;
            if (resumed) {
                ThreadChecker.check();
                stateOwner.state = 1;
            }
        }
        // The atomic getAndSet lets only the first resumed start, across all tasks sharing this
        // manager, queue the report.
        if (resumed && !this.manager.startReported.getAndSet(true) && this.reportOnce) {
            HamoStatisManager reporter = this.manager;
            Context context = AppContext.get();
            TaskExecutor.execute(new ReportTask2(reporter, context));
        }
        String className = this.className;
        HamoStatisManager hamoStatisManager = this.manager;
        hamoStatisManager.stayPlace = className;
        int limit = BlastGiftHelper.blastLimit;
        if (limit != 48 && limit != 85) {
            long currentTimeMillis = System.currentTimeMillis();
            // A new object replaces the previous extra before it is filled, so keys from an
            // earlier session do not carry over.
            JSONObject extra = new JSONObject();
            hamoStatisManager.logExtra = extra;
            try {
                String name = className;
                // A null name is written as an empty string, since putting null into a JSONObject
                // would remove the key instead.
                if (name == null) {
                    name = "";
                }
                extra.put("class_name", name);
                // JSON errors are ignored, which leaves whatever keys were already written.
                hamoStatisManager.logExtra.put("start_time", currentTimeMillis);
            } catch (JSONException ignored) {
            }
        }
    }
}
