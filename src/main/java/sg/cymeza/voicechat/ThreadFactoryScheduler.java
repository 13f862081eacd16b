/*
 * RxJava Scheduler that creates its workers from a given thread factory.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ThreadFactory;

import rx.Scheduler;
import rx.internal.schedulers.NewThreadWorker;
import rx.internal.util.RxThreadFactory;

public final class ThreadFactoryScheduler extends Scheduler {
    public final ThreadFactory threadFactory;

    public ThreadFactoryScheduler(RxThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        // Each call returns a new NewThreadWorker, so every worker gets its own thread from the
        // factory.
        return new NewThreadWorker(threadFactory);
    }
}
