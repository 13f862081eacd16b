/*
 * Runs tasks on one shared two-thread scheduled pool, either at once or after a delay in
 * milliseconds. Pool threads come from NamedThreadFactory with sequential names, normal priority
 * and daemon status off, whatever the creating thread's settings.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class EventBus {

    /**
     * Created when the class loads and never shut down here; up to two tasks run at the same time.
     */
    public static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2, new EventBus.NamedThreadFactory());

    /**
     * 延迟事件任务
     *
     * @param delayed 延迟时间
     * @param task    定时任务
     */
    public static ScheduledFuture scheduleDelayed(long delayed, Runnable task) {
        return EXECUTOR.schedule(task, delayed, TimeUnit.MILLISECONDS);
    }

    /**
     * 执行Runnable
     *
     * @param task Runnable
     */
    public static void post(Runnable task) {
        EXECUTOR.execute(task);
    }


    public static final class NamedThreadFactory implements ThreadFactory {
        public final ThreadGroup group;
        public final AtomicInteger index = new AtomicInteger(1);

        public NamedThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            // The counter starts at 1, so names run hamo-push-thread1, hamo-push-thread2 and so
            // on.
            String name = "hamo-push-thread" + this.index.getAndIncrement();
            Thread thread = new Thread(this.group, runnable, name, 0L);
            // Non-daemon threads keep the JVM alive while they run, and every pool thread is
            // forced to normal priority.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }

            return thread;
        }
    }

}
