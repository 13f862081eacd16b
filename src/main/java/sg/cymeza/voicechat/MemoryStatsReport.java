/*
 * Snapshot of process memory and thread figures that flattens into a string map for reporting. The
 * constructor fixes nine integer counters and three optional sub-reports. toMap writes the
 * counters under fixed snake_case keys, then merges each non-null sub-report's own map, and
 * finally merges the mutable extras map.
 */
package sg.cymeza.voicechat;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MemoryStatsReport implements MapConvertible {
    public final MemoryInfo appStats;
    /**
     * The only non-final field, so extra entries can be attached after construction; null means
     * none.
     */
    public LinkedHashMap extras;
    public final int fdNum;
    public final int javaHeapFree;
    public final int javaHeapMax;
    public final int javaHeapUsed;
    public final int javaThreadNum;
    public final int nativeHeap;
    public final int nativeHeapAllocated;
    public final int nativeHeapFree;
    public final MemoryPssInfo networkStats;
    public final ProcessStats processStats;
    public final int threadNum;

    public MemoryStatsReport(int javaHeapUsed, int javaHeapFree, int javaHeapMax, int nativeHeap, int nativeHeapAllocated, int nativeHeapFree, int fdNum, int javaThreadNum, int threadNum, ProcessStats processStats, MemoryPssInfo networkStats, MemoryInfo appStats) {
        this.javaHeapUsed = javaHeapUsed;
        this.javaHeapFree = javaHeapFree;
        this.javaHeapMax = javaHeapMax;
        this.nativeHeap = nativeHeap;
        this.nativeHeapAllocated = nativeHeapAllocated;
        this.nativeHeapFree = nativeHeapFree;
        this.fdNum = fdNum;
        this.javaThreadNum = javaThreadNum;
        this.threadNum = threadNum;
        this.processStats = processStats;
        this.networkStats = networkStats;
        this.appStats = appStats;
    }

    @Override // sg.cymeza.voicechat.MapConvertible
    public final Map<String, String> toMap() {
        // LinkedHashMap keeps insertion order, so the nine counters always come first. For
        // example, a javaHeapUsed of 5120 becomes java_heap_used mapped to "5120".
        LinkedHashMap map = new LinkedHashMap();
        map.put("java_heap_used", String.valueOf(this.javaHeapUsed));
        map.put("java_heap_free", String.valueOf(this.javaHeapFree));
        map.put("java_heap_max", String.valueOf(this.javaHeapMax));
        map.put("native_heap", String.valueOf(this.nativeHeap));
        map.put("native_heap_allocated", String.valueOf(this.nativeHeapAllocated));
        map.put("native_heap_free", String.valueOf(this.nativeHeapFree));
        map.put("fd_num", String.valueOf(this.fdNum));
        map.put("java_thread_num", String.valueOf(this.javaThreadNum));
        map.put("thread_num", String.valueOf(this.threadNum));
        ProcessStats processStats = this.processStats;
        // Merges run in the order process, network, app, then extras. A later key equal to an
        // earlier one overwrites it, so extras win every clash.
        if (processStats != null) {
            map.putAll(processStats.toMap());
        }
        MemoryPssInfo memoryPssInfo = this.networkStats;
        if (memoryPssInfo != null) {
            map.putAll(memoryPssInfo.toMap());
        }
        MemoryInfo memoryInfo = this.appStats;
        if (memoryInfo != null) {
            map.putAll(memoryInfo.toMap());
        }
        LinkedHashMap extras = this.extras;
        if (extras != null) {
            map.putAll(extras);
        }
        return map;
    }
}
