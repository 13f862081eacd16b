/*
 * Tracks whether the default OkHttp client has more than one running call and keeps
 * BusyMonitorCenter's hidden flag in step with that. A failed call or request body bytes each
 * trigger scheduleCheck, which queues a single check one second later. While a check is queued,
 * further triggers are ignored. An experiment flag read in the constructor chooses between a
 * background executor and ThreadUtils2's delayed post.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.abconfig.RotyLiveSettings;

public final class OkHttpBusyMonitor extends ConnectionEventListener {
    public final boolean okHttpMonitorEnabled;
    public volatile boolean scheduled;

    public OkHttpBusyMonitor() {
        okHttpMonitorEnabled = RotyLiveSettings.INSTANCE.okHttpMoniterExp();
    }

    // Schedules one delayed check of the running calls count at a time
    public final void scheduleCheck() {
        if (scheduled) {
            return;
        }
        scheduled = true;
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                // The flag is cleared before counting, so an event that arrives during this check
                // can queue the next one.
                scheduled = false;
                int active = HttpUtil.getDefaultClient().okHttpClient.dispatcher().runningCallsCount();
                BusyMonitorCenter center = BusyMonitorCenter.getInstance();
                // More than one running call counts as busy: two calls give true, while one or
                // zero give false.
                boolean busy = active > 1;
                // notifyStateChanged runs only when the value actually flips, not on every check.
                if (center.hidden != busy) {
                    center.hidden = busy;
                    center.notifyStateChanged();
                }
                if (AppContext2.loggingEnabled) {
                    StringBuilder b = new StringBuilder("MonitorOkHttp  --> ");
                    b.append(active > 1);
                    LogFacade.info("BusyMonitorCenter", b.toString());
                }
            }
        };
        if (okHttpMonitorEnabled) {
            AppExecutors.e().c(TaskType.BACKGROUND, 1000L, task);
        } else {
            ThreadUtils2.postDelayed(task, 1000L);
        }
    }

    @Override
    public final void onCallFailed(Call2 call, IOException e) {
        scheduleCheck();
    }

    @Override
    public final void onRequestBodyBytes(Call2 call, long paramLong) {
        scheduleCheck();
    }
}
