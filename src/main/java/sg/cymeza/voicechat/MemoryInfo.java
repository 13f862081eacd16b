/*
 * Holds total and available memory plus a low-memory flag, and turns them into a string map.
 */
package sg.cymeza.voicechat;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MemoryInfo implements MapConvertible {
    public final int availMem;
    public final int totalMem;
    public final boolean lowMem;

    /**
     * The argument order is total, low flag, then available.
     */
    public MemoryInfo(int totalMem, boolean isLow, int availMem) {
        this.totalMem = totalMem;
        this.availMem = availMem;
        lowMem = isLow;
    }

    @Override
    public final Map<String, String> toMap() {
        // LinkedHashMap keeps the keys in insertion order: total_mem, avail_mem, low_mem.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("total_mem", String.valueOf(totalMem));
        map.put("avail_mem", String.valueOf(availMem));
        map.put("low_mem", String.valueOf(lowMem));
        return map;
    }
}
