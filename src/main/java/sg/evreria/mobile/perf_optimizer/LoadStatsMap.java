/*
 * A string map with one entry, load_perf_optimizer, set to endTime minus startTime as text; for
 * example, 1250 and 1000 give "250".
 */
package sg.evreria.mobile.perf_optimizer;

import java.util.HashMap;

class LoadStatsMap extends HashMap<String, String> {
    final long endTime;
    final long startTime;

    public LoadStatsMap(long endTime, long startTime) {
        this.endTime = endTime;
        this.startTime = startTime;
        put("load_perf_optimizer", String.valueOf(endTime - startTime));
    }
}
