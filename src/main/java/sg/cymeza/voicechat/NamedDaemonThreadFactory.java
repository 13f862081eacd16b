/*
 * Creates unstarted threads that all share one name and one daemon flag; with the flag true, the
 * JVM can exit without waiting for them.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ThreadFactory;

public final class NamedDaemonThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public NamedDaemonThreadFactory(String string, boolean bl) {
        this.name = string;
        this.daemon = bl;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.name);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
