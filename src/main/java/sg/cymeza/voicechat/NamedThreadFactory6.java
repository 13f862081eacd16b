/*
 * Names each new thread with a prefix chosen at construction and a per-factory counter, e.g.
 * "WM.task-1", "WM.task-2" or "androidx.work-1"; the atomic increment gives concurrent callers
 * distinct numbers starting at 1.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory6 implements ThreadFactory {
    public final boolean isTaskExecutor;
    public final AtomicInteger threadCount;

    public NamedThreadFactory6(boolean isTaskExecutor) {
        this.isTaskExecutor = isTaskExecutor;
        this.threadCount = new AtomicInteger(0);
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, StringBuilderUtils3.newStringBuilder(this.isTaskExecutor ? "WM.task-" : "androidx.work-").append(this.threadCount.incrementAndGet()).toString());
    }
}
