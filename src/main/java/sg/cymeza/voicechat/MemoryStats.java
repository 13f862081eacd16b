/*
 * Reads the graphics memory summary stat from a Debug.MemoryInfo snapshot.
 */
package sg.cymeza.voicechat;

import android.os.Debug;

public final class MemoryStats {

    public static String readGraphicsStat(Debug.MemoryInfo memInfo) {
        return memInfo.getMemoryStat("summary.graphics");
    }
}
