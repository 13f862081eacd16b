/*
 * Builds threads from the platform default factory, wrapping each task in a PriorityRunnable and
 * naming each thread with the fixed tag.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory4 implements ThreadFactory {
    public final ThreadFactory controller = Executors.defaultThreadFactory();
    public final String tag;

    public NamedThreadFactory4(String tag) {
        this.tag = tag;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.controller.newThread(new PriorityRunnable(runnable));
        // Every thread from one factory gets the same name.
        newThread.setName(this.tag);
        return newThread;
    }
}
