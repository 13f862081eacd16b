/*
 * Aggregates HTTP stat units in a concurrent map keyed by string and, on each flush, computes
 * every unit, turns it into event maps and submits them to a background reporting task, then
 * empties the map. The holder class builds the single collector on first use and links a
 * StatFlushTask back to it, so running that task flushes this same collector. Reporting happens
 * only when statReporter is set.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.svcapi.stat.httpstat.HttpStatUnit;

/**
 * Statistic collector for aggregating and flushing HTTP statistical units
 */
public final class StatCollector {
    public ConcurrentHashMap<String, HttpStatUnit> statUnits;
    public Marker14 statReporter;
    public boolean enabled;
    public boolean scheduled;
    public StatFlushTask statTask;

    public static final class InstanceHolder {
        /**
         * The JVM initializes this holder class, and so creates INSTANCE, only when INSTANCE is
         * first accessed.
         */
        public static final StatCollector INSTANCE;

        static {
            StatCollector collector = new StatCollector();
            collector.statTask = new StatFlushTask(collector);
            collector.statUnits = new ConcurrentHashMap();
            INSTANCE = collector;
        }
    }

    /**
     * Calculates the pending stat units and, if a reporter is set, submits their events; then clears them.
     */
    public static void flushStats(StatCollector collector) {
        // Cleared at the start of every flush, even one that finds no units.
        collector.scheduled = false;
        if (collector.statUnits.size() > 0) {
            for (Map.Entry<String, HttpStatUnit> entry : collector.statUnits.entrySet()) {
                HttpStatUnit unit = entry.getValue();
                unit.calculate();
            }

            if (collector.statReporter != null) {
                // Snapshot of the values, so draining this list with remove(0) leaves the map
                // untouched.
                ArrayList<HttpStatUnit> unitList = new ArrayList(collector.statUnits.values());
                // Double-checked creation under the class lock, so concurrent flushes create at
                // most one StatManager.
                if (StatManager.instance == null) {
                    Class<StatManager> targetClazz = StatManager.class;
                    synchronized (targetClazz) {
                        if (StatManager.instance == null) {
                            StatManager.instance = new StatManager();
                        }
                    }
                }
                StatManager.instance.getClass();
                ArrayList<Map> statEventsList = new ArrayList();
                while (unitList.size() > 0) {
                    HttpStatUnit unit = unitList.remove(0);
                    if (unit != null) {
                        // toEventsMap is called twice: once for printing and once for the stored
                        // map.
                        HttpStatUnit.printStatEvents(unit.toEventsMap());
                        statEventsList.add(unit.toEventsMap());
                    }
                }

                HamoStatisManager manager = HamoStatisManager.SingletonHolder.INSTANCE;
                manager.getClass();
                ArrayList<Map> eventsWithoutTimestamp = new ArrayList();
                for (Map eventsMap : statEventsList) {
                    HashMap mapCopy = new HashMap(eventsMap);
                    StatisMapUtils.hasOversizedValue("0103004", mapCopy);
                    StatisMapUtils.replaceNullValues(eventsMap);
                    eventsWithoutTimestamp.add(mapCopy);
                }

                StatTaskScheduler.submit(new ReportEventTask2(manager, eventsWithoutTimestamp, statEventsList));
            }

            // Runs whether or not a reporter was set, so without a reporter the units are
            // discarded unreported.
            collector.statUnits.clear();
        }
    }
}
