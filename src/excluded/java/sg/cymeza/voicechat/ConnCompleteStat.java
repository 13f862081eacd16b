/*
 * Measures how long a connection takes to go from state 0 through state 1 to state 2, and reports
 * each attempt once. onStateChanged starts a pooled timer snapshot on the 0→1 change and arms a
 * 30-second timeout. The 1→2 change cancels that timeout, finishes the snapshot and reports with
 * isTimeout false; a timeout that fires first reports with isTimeout true instead. Both paths
 * release the snapshot to timerPool after reporting. The constructor leaves timerPool null, so it
 * must be set before the first 0→1 change. The static isFirstConn flag marks the first report made
 * by any instance; that report is delayed, and its foreground state may be overridden.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ConnCompleteStat {
    /**
     * Shared by all instances and cleared by the first report, so only that report carries
     * isFirstConn=1.
     */
    public static volatile boolean isFirstConn;
    public final Context context;
    public boolean inForeground;
    public final String expGroup;
    public int state;
    public final String reportName;
    public final EventReporter reporter;
    public final DelayedExecutor scheduler;
    /**
     * Not set by the constructor, yet onStateChanged dereferences it on a 0→1 change.
     */
    public ListenerHolder timerPool;
    public ListenerHolder.TimerSnapshot timerSnapshot;
    public final Runnable timeoutTask;

    static {
        isFirstConn = true;
    }

    public ConnCompleteStat(Context context, String reportName, String expGroup, DelayedExecutor scheduler, StatEventReporter reporter) {
        // Runs 30 seconds after a timer begins unless the 1→2 change removes it first. When the
        // snapshot is null or no longer active, it only logs an error.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (timerSnapshot != null) {
                    if (timerSnapshot.active) {
                        // curTs is in seconds, and the logged cost is beginTs subtracted from it.
                        long curTs = System.currentTimeMillis() / 1000;
                        StringBuilder append = new StringBuilder().append("timer timeout which is begin at:").append(timerSnapshot.beginTs).append("curTs:").append(curTs).append(", cost:");
                        TitanLogger.Holder.INSTANCE.debug("ConnCompleteStat", append.append(curTs - timerSnapshot.beginTs).toString());
                        timerSnapshot.finish();
                        report(true);
                        timerPool.release(timerSnapshot);
                        return;
                    }
                    TitanLogger.Holder.INSTANCE.error("ConnCompleteStat", "timer timeout but unable");
                    return;
                }
                TitanLogger.Holder.INSTANCE.error("ConnCompleteStat", "timer timeout but null");
            }
        };

        this.context = context;
        this.reporter = reporter;
        this.reportName = reportName;
        this.expGroup = expGroup;
        this.scheduler = scheduler;
        this.inForeground = false;
    }

    /**
     * Reads timerSnapshot, so it must run after finish() and before the snapshot is released. The
     * fore and back times add up to timeTotal in milliseconds, and the net-unavailable time is the
     * sum of both unavailable timers.
     */
    public void report(boolean isTimeout) {
        int netType = NetworkUtils.getNetworkType(this.context);
        long timeFore = this.timerSnapshot.foreTimer.elapsedMillis();
        long timeBack = this.timerSnapshot.backTimer.elapsedMillis();
        long timeTotal = timeFore + timeBack;
        long timeNetUnavailable = this.timerSnapshot.unavailTimerA.elapsedMillis() + this.timerSnapshot.unavailTimerB.elapsedMillis();

        final HashMap<String, String> params = new HashMap();
        params.put("statType", String.valueOf(2));
        params.put("ts", String.valueOf(this.timerSnapshot.beginTs));
        params.put("foreState", String.valueOf(this.timerSnapshot.foreState));
        params.put("isFirstConn", isFirstConn ? "1" : "0");
        params.put("netType", String.valueOf(netType));
        params.put("timeFore", String.valueOf(timeFore));
        params.put("timeBack", String.valueOf(timeBack));
        params.put("timeTotal", String.valueOf(timeTotal));
        params.put("timeNetUnavailable", String.valueOf(timeNetUnavailable));
        params.put("isTimeout", isTimeout ? "1" : "0");
        params.put("expGroup", this.expGroup);
        // The flag is cleared before the post, so every later report from any instance goes out
        // immediately.
        if (isFirstConn) {
            isFirstConn = false;

            // The first report is held back until at least 4 seconds have passed in total
            long delay = 0;
            // Example: a timeTotal of 1500 gives a delay of 2500, while a timeTotal of 5000 leaves
            // the delay at 0.
            if (timeTotal < 4000) delay = 4000 - timeTotal;

            ((HandlerDelayedExecutor) this.scheduler).postDelayed(delay, new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = params;
                    // inForeground is read when the delayed runnable runs, not when params was
                    // built, so a switch to foreground during the delay shows up as foreState 1.
                    if (inForeground) {
                        map.put("foreState", String.valueOf(1));
                    }

                    reporter.onEvent(reportName, map, true);
                    TitanLogger.Holder.INSTANCE.debug("CloseUserStatManager", "ConnCompleteStat report: " + map.toString());
                }
            });
            return;
        }

        reporter.onEvent(reportName, params, true);
        TitanLogger.Holder.INSTANCE.debug("CloseUserStatManager", "ConnCompleteStat report: " + params.toString());
    }

    /**
     * Only a change to a different state is acted on; transitions other than 0→1 and 1→2 just
     * record the new state.
     */
    public void onStateChanged(int curState) {
        if (this.state != curState) {
            if (this.state == 0 && curState == 1) {
                // A snapshot that is still active means a timer is already running, so a repeated
                // 0→1 change logs an error instead of restarting it.
                if (this.timerSnapshot == null || !this.timerSnapshot.active) {
                    this.timerSnapshot = this.timerPool.begin();
                    TitanLogger.Holder.INSTANCE.debug("ConnCompleteStat", "begin timer at:" + this.timerSnapshot.beginTs);
                    // Any timeout already queued on that handler is removed before a new one is
                    // posted.
                    HandlerDelayedExecutor.HandlerHolder.handler.removeCallbacks(this.timeoutTask);
                    ((HandlerDelayedExecutor) this.scheduler).postDelayed(30 * 1000, this.timeoutTask);
                } else {
                    TitanLogger.Holder.INSTANCE.error("ConnCompleteStat", "begin timer but has begin at:" + this.timerSnapshot.beginTs);
                }
            } else if (this.state == 1 && curState == 2) {
                if (this.timerSnapshot != null) {
                    if (this.timerSnapshot.active) {
                        long curTs = System.currentTimeMillis() / 1000;
                        TitanLogger.Holder.INSTANCE.debug("ConnCompleteStat", "end timer which is begin at:" + this.timerSnapshot.beginTs + "curTs:" + curTs + ", cost:" + (curTs - this.timerSnapshot.beginTs));
                        // The timeout is removed before reporting so that it does not report the
                        // same attempt a second time.
                        HandlerDelayedExecutor.HandlerHolder.handler.removeCallbacks(this.timeoutTask);
                        this.timerSnapshot.finish();
                        report(false);
                        this.timerPool.release(this.timerSnapshot);
                    } else {
                        TitanLogger.Holder.INSTANCE.error("ConnCompleteStat", "end timer but unable");
                    }
                } else {
                    TitanLogger.Holder.INSTANCE.error("ConnCompleteStat", "end timer but is null");
                }
            }
            // The new state is recorded for every distinct state, even after a logged error.
            this.state = curState;
        }
    }
}
