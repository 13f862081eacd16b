/*
 * Times the span a connection spends between integer states 1 and 2 and reports it once state
 * reaches 0. A move from 1 to 2 takes a span from clock. A later move from 2 to 0 finishes that
 * span, sends its start, foreground state, network type, foreground and background times and the
 * experiment group through statReporter, and then returns the span to clock. Every other move only
 * records the new state. The clock, context, statReporter, userId and expGroup fields are used
 * during these moves, so they must be set before the first state change.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects connection timer and fore-back ground time stat.
 *
 * <p>stat triggers when the connection goes from authed to disconnected.
 */
public final class ConnStatTracker {

    public MessageCallback3 statReporter;

    public ListenerHolder clock;

    public ListenerHolder.TimerSpan timerSpan;

    public Context context;

    /** current state. */
    public int state;

    public String userId;

    public String expGroup;

    public ConnStatTracker() {}

    public final void onStateChanged(int newState) {
        // Repeating the current state is ignored, so a second 2 cannot restart or double-report a
        // span.
        if (this.state == newState) {
            return;
        }

        TitanLogger logger = TitanLogger.Holder.INSTANCE;
        if (this.state == 1) {
            if (newState == 2) {
                // If a span is already running, it is kept and an error is logged, so the earlier
                // start time survives.
                if (timerSpan == null || !timerSpan.begun) {
                    timerSpan = clock.startSpan();
                    logger.debug("ConnDisconnectStat", "begin timer at:" + timerSpan.startTs);
                } else {
                    logger.error("ConnDisconnectStat", "begin timer but has begin at:" + timerSpan.startTs);
                }
            }
        } else if (this.state == 2) {
            if (newState == 0) {
                if (timerSpan != null) {
                    if (timerSpan.begun) {
                        // end timer
                        long curTs = System.currentTimeMillis() / 1000;
                        StringBuilder report = new StringBuilder("end timer which is begin at:");
                        report.append(timerSpan.startTs);
                        openOrPrePayClickStat.appendLabeled(report, "curTs:", curTs, ", cost:");
                        // curTs is whole seconds from the wall clock, and cost subtracts the
                        // span's startTs from it.
                        report.append(curTs - timerSpan.startTs);
                        logger.debug("ConnDisconnectStat", report.toString());
                        timerSpan.finish();
                        // send
                        int netType = NetworkUtils.getNetworkType(context);
                        long foreCost = timerSpan.foreCounter.elapsed();
                        long backCost = timerSpan.backCounter.elapsed();
                        Map<String, String> params = new HashMap<>();
                        params.put("statType", String.valueOf(3));
                        params.put("ts", String.valueOf(timerSpan.startTs));
                        params.put("foreState", String.valueOf(timerSpan.foreState));
                        params.put("netType", String.valueOf(netType));
                        // Each time is truncated to seconds separately, but the total is summed
                        // before dividing: 1500 ms fore and 1500 ms back give timeFore 1, timeBack
                        // 1 and timeTotal 3.
                        params.put("timeFore", String.valueOf(foreCost / 1000));
                        params.put("timeBack", String.valueOf(backCost / 1000));
                        params.put("timeTotal", String.valueOf((foreCost + backCost) / 1000));
                        params.put("expGroup", expGroup);
                        statReporter.onEvent(userId, params, true);
                        logger.debug("CloseUserStatManager", "ConnDisconnectStat report: " + params.toString());
                        // recycle
                        clock.recycle(timerSpan);
                    } else {
                        logger.error("ConnDisconnectStat", "end timer but unable");
                    }
                } else {
                    logger.error("ConnDisconnectStat", "end timer but is null");
                }
            }
        }
        // The state is stored even when the span was missing or not begun. A direct move from 1 to
        // 0 leaves any running span untouched.
        this.state = newState;
    }
}
