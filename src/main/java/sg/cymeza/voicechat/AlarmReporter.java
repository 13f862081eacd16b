/*
 * Drains the accumulated per-key metric counters into one flat string map per entry, clears the
 * accumulator, then sends the maps to StatsManager as common events under a fixed event id. Each
 * map starts from defaults, null for metric and type and "0" for every count and average, and
 * counters with the same key overwrite them. All events go out in one batch.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class AlarmReporter {
    public StatsManager reportSender;
    /**
     * Accumulator keyed by metric; every call to reportAlarms on a non-empty map empties it.
     */
    public HashMap<String, MetricCounters> metricsByKey;
    public StatTaskScheduler.CancelableTask alarmListener;

    public final void reportAlarms() {
        HashMap<String, MetricCounters> alarms = this.metricsByKey;
        // With nothing accumulated, the method returns before touching the sender.
        if (alarms.isEmpty()) {
            return;
        }

        Collection<MetricCounters> metricEntries = alarms.values();
        ArrayList<HashMap<String, String>> alarmEvents = new ArrayList<>();

        for (MetricCounters metric : metricEntries) {
            // Defaults go in first, so a metric holding only countA=3 still reports every other
            // count and average as "0".
            HashMap<String, String> fields = new HashMap<>();
            fields.put("metric", null);
            fields.put("type", null);
            fields.put("countSum", String.valueOf(0));
            fields.put("countA", String.valueOf(0));
            fields.put("countB", String.valueOf(0));
            fields.put("countC", String.valueOf(0));
            fields.put("countD", String.valueOf(0));
            fields.put("avgA", String.valueOf(0));
            fields.put("avgB", String.valueOf(0));
            fields.put("avgC", String.valueOf(0));
            fields.put("avgD", String.valueOf(0));
            fields.put("nolinkd", String.valueOf(0));
            // Counter keys outside the defaults are added too; each value becomes its integer's
            // decimal text.
            for (Map.Entry<String, Integer> entry : metric.counters.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue().toString();
                fields.put(key, value);
            }

            alarmEvents.add(fields);
        }

        // The map is cleared before any send check, so the next call starts empty even if these
        // events are never sent.
        alarms.clear();

        StatsManager sender = this.reportSender;
        String event = "050101040";
        // With no sender context, the built events are dropped without sending.
        if (sender.context == null) {
            return;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (alarmEvents.isEmpty()) {
            return;
        }

        // Each map becomes one event, and all of them are sent in a single sendEvents call.
        ArrayList eventList = new ArrayList<>();
        for (HashMap<String, String> event2 : alarmEvents) {
            eventList.add(sender.createCommonEvent(event, event2, false));
        }
        DebugLog.log("reportAlarm: " + alarmEvents);
        sender.sendEvents(eventList, true, 1, false);
    }

    public static final class MetricCounters {
        public final HashMap<String, Integer> counters = new HashMap<>();
    }
}
