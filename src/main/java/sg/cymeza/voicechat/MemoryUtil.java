package sg.cymeza.voicechat;

import android.os.Debug;

public final class MemoryUtil {
    // Reads the total swap figure from the memory summary stats
    public static String getTotalSwap(Debug.MemoryInfo memoryInfo) {
        // Available from API 23. The figure comes back as text and is null if the stat is unknown.
        return memoryInfo.getMemoryStat("summary.total-swap");
    }
}
