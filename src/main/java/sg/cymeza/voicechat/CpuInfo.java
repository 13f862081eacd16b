/*
 * Reads the processor count from the Runtime once, when the class loads.
 */
package sg.cymeza.voicechat;

public final class CpuInfo {
    public static final int PROCESSOR_COUNT;

    public CpuInfo() {
    }

    static {
        PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();
    }
}
