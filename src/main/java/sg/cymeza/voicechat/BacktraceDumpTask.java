package sg.cymeza.voicechat;

import java.util.Map;

/**
 * Logs the stack of the thread the media SDK reported as frozen, then lets the collector accept
 * the next report.
 */
public final class BacktraceDumpTask implements Runnable {
    public final MediaEventCollector collector;
    public final String threadName;

    public BacktraceDumpTask(MediaEventCollector collector, String threadName) {
        this.collector = collector;
        this.threadName = threadName;
    }

    @Override
    public final void run() {
        try {
            if (threadName != null) {
                for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                    if (threadName.equals(entry.getKey().getName())) {
                        StringBuilder sb = new StringBuilder("BT: freezed thread ").append(threadName).append('\n');
                        for (StackTraceElement element : entry.getValue()) {
                            sb.append("    at ").append(element).append('\n');
                        }
                        YYLog.info("MediaSdkManager", sb.toString());
                    }
                }
            }
        } finally {
            synchronized (collector.lock) {
                collector.flushing = false;
            }
        }
    }
}
