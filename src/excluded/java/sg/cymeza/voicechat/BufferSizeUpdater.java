/*
 * Doubles the monitor's buffer size from the default when memory info field z is below 2 * 1024 *
 * 1024 = 2,097,152. Null info changes nothing.
 */
package sg.cymeza.voicechat;

public final class BufferSizeUpdater implements Runnable {

    public static final BufferSizeUpdater INSTANCE = new BufferSizeUpdater();

    @Override
    public final void run() {
        MemoryInfoCollector.instance.getClass();
        xb2 info = MemoryInfoCollector.systemMemoryInfo();
        if (info != null && info.z < 2 * 1024 * 1024) {
            MemoryMonitor.bufferSize = MemoryThresholds.defaultBufferSize * 2;
        }
    }
}
