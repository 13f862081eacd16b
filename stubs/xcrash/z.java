// Stand-in for the app's xCrash fork (not served; xcrash-android-lib 3.1.0 has no such class): its all-threads stack dump.
package xcrash;

import java.util.Map;

/** Dumps the stack of every thread of the process and hands the text to a callback. */
public final class z {
    /** Receives one dump; an empty text means nothing could be dumped. */
    public interface y {
        void z(String stack);
    }

    private z() {
    }

    /** Dumps from the Java side: one block per thread, its name, state and frames. */
    public static void z(y callback) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            sb.append('"').append(thread.getName()).append("\" tid=").append(thread.getId())
                    .append(' ').append(thread.getState()).append('\n');
            for (StackTraceElement element : entry.getValue()) {
                sb.append("  at ").append(element).append('\n');
            }
            sb.append('\n');
        }
        callback.z(sb.toString());
    }
}
