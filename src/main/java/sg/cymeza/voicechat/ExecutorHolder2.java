/*
 * A static holder for a thread factory and a pool executor, with the processor count read once at
 * class load.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorHolder2 {
    public static final int CORE_COUNT = Runtime.getRuntime().availableProcessors();
    public static NumberedThreadFactory dispatcher;
    public static ThreadPoolExecutor executor;
}
