/*
 * Loads a native library and records its start and end times, both elapsed and thread CPU, in the
 * shared SoLoadCostTracker records map. For names listed in loadParams, it keeps a per-name count
 * and reports through SoLoadCostReporter only when no count was stored yet.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

import sg.dalvadex.live.aspect.dynamicSoLoader.SoLoadCostReporter;
import sg.dalvadex.live.aspect.dynamicSoLoader.SoLoadCostTracker;

public final class SoLoadTracker {
    public static void trackLoad(String libName) {
        // A null name records nothing and goes straight to loadLibrary.
        if (libName != null) {
            long startElapsed = SystemClock.elapsedRealtime();
            long startThreadTime = SystemClock.currentThreadTimeMillis();
            SoLoadCostTracker.INSTANCE.getRecords().put(libName,
                    new SoLoadCostTracker.LoadRecord(libName, startElapsed, startThreadTime));
        }
        // A failure throws UnsatisfiedLinkError to the caller, which has its own fallbacks.
        System.loadLibrary(libName);
        long endElapsed = SystemClock.elapsedRealtime();
        long endThreadTime = SystemClock.currentThreadTimeMillis();
        ConcurrentHashMap<String, SoLoadCostTracker.LoadRecord> records = SoLoadCostTracker.INSTANCE.getRecords();
        // End times are set only when a start record exists for this name; the put stores that
        // same record object again.
        SoLoadCostTracker.LoadRecord record = records.get(libName);
        if (record != null) {
            record.setEndTime(endElapsed);
            record.setMarkTime(endThreadTime);
            records.put(libName, record);
            try {
                String soName = record.getLibrary();
                if (SoLoadCostTracker.INSTANCE.loadParams().contains(soName)) {
                    ConcurrentHashMap<String, Integer> counts = SoLoadCostTracker.INSTANCE.getCounts();
                    // On the first tracked load the count is set to 1 and the record is reported.
                    // A second load reads 1, computes 2, and returns without updating or
                    // reporting.
                    if (!counts.containsKey(soName)) {
                        counts.put(soName, 1);
                    } else {
                        Number count = counts.get(soName);
                        if (count == null) {
                            return;
                        }
                        int next = count.intValue() + 1;
                        Integer nextCount = next;
                        if (next >= 2) {
                            return;
                        }
                        counts.put(soName, nextCount);
                    }
                    SoLoadCostReporter.INSTANCE.reportSoCost(record);
                    return;
                }
            } catch (Exception e) {
                // cost reporting is best effort
            }
        }
    }
}
