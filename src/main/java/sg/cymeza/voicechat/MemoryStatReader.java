/*
 * Returns the "summary.private-other" statistic string from a filled Debug.MemoryInfo.
 */
package sg.cymeza.voicechat;

import android.os.Debug;

public final class MemoryStatReader {
    public static String getPrivateOtherMemory(Debug.MemoryInfo memoryInfo) {
        return memoryInfo.getMemoryStat("summary.private-other");
    }
}
