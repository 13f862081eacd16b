/*
 * Hands out scheduler workers that run actions on a fixed pool of executor-backed threads, one per
 * allowed CPU. The current pool lives in an AtomicReference. The constructor swaps a freshly built
 * pool in, and shutdown() swaps the shared empty pool back and unsubscribes the old threads. z()
 * picks a pool thread round-robin and wraps it in an InnerWorker, which tracks its own scheduled
 * actions and skips them once unsubscribed. After shutdown, z() still succeeds but wraps the
 * already unsubscribed SHUTDOWN_WORKER.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.internal.schedulers.ScheduledAction;
import rx.internal.util.RxThreadFactory;

public final class ComputationScheduler extends rx.Scheduler implements Shutdownable {
    // ---------- 静态常量 ----------
    public static final PoolState SHUTDOWN_STATE;
    public static final int CPU_COUNT;
    public static final ThreadWorker SHUTDOWN_WORKER;

    // ---------- 内部状态 ----------
    public final AtomicReference<PoolState> state;

    // ---------- 静态初始化 ----------
    static {
        int cpus = Integer.getInteger("rx.scheduler.max-computation-threads", 0);
        int available = Runtime.getRuntime().availableProcessors();
        // The property counts only in the range 1..available. With 8 processors, 4 gives 4, while
        // 0 (also the default when unset), -1 or 16 all give 8.
        CPU_COUNT = (cpus > 0 && cpus <= available) ? cpus : available;

        SHUTDOWN_WORKER = new ThreadWorker(RxThreadFactory.NONE);
        SHUTDOWN_WORKER.unsubscribe();

        // Size 0 leaves the worker array empty, so PoolState never calls the null factory.
        // Identity with this instance is how shutdown() recognises the stopped state.
        SHUTDOWN_STATE = new PoolState(0, null);
    }

    // ---------- 构造 ----------
    public ComputationScheduler(RxThreadFactory factory) {
        state = new AtomicReference<>(SHUTDOWN_STATE);

        PoolState newPool = new PoolState(CPU_COUNT, factory);
        // If the swap does not take, the just-created workers are unsubscribed so their threads
        // are not left running unreferenced.
        if (!state.compareAndSet(SHUTDOWN_STATE, newPool)) {
            for (ThreadWorker w : newPool.workers) {
                w.unsubscribe();
            }
        }
    }

    // ---------- Shutdownable ----------
    @Override
    public void shutdown() {
        PoolState shutdown = SHUTDOWN_STATE;
        // A failed compareAndSet means another thread changed the state between get and swap, so
        // the loop re-reads it and tries again.
        while (true) {
            PoolState current = state.get();
            if (current == shutdown) return;
            if (state.compareAndSet(current, shutdown)) {
                // Only the thread that wins the swap unsubscribes the old pool, so each old worker
                // is released once.
                for (ThreadWorker w : current.workers) {
                    w.unsubscribe();
                }
                return;
            }
        }
    }

    // ---------- 创建 Worker ----------
    @Override
    public rx.Scheduler.Worker z() {
        ThreadWorker worker;
        PoolState pool = state.get();
        int size = pool.size;

        // An empty pool appears only as the stopped state, so scheduling after shutdown goes to
        // the dead placeholder instead of failing.
        if (size == 0) {
            worker = SHUTDOWN_WORKER;
        } else {
            // The shared counter is post-incremented and reduced modulo size before the int cast.
            // With 4 workers, counter values 0..5 pick workers 0,1,2,3,0,1.
            worker = pool.workers[(int) (pool.roundRobinIndex++ % size)];
        }

        return new InnerWorker(worker);
    }

    // ================= 内部类 =================

    /** 每个线程的真实执行单元 */
    public static final class ThreadWorker extends ExecutorWorker {

        public ThreadWorker(ThreadFactory factory) {
            super(factory);
        }
    }

    /** 轮询线程池状态 */
    public static final class PoolState {
        public final int size;
        public final ThreadWorker[] workers;
        public long roundRobinIndex;

        public PoolState(int size, ThreadFactory factory) {
            this.size = size;
            this.workers = new ThreadWorker[size];
            for (int i = 0; i < size; i++) {
                workers[i] = new ThreadWorker(factory);
            }
        }
    }

    /** 调度器 Worker */
    public static final class InnerWorker extends rx.Scheduler.Worker {

        /**
         * Its list is replaced below so that it holds both child containers, and its unsubscribed
         * flag is what every scheduling path checks.
         */
        public final SubscriptionGroup subscriptions;
        public final SubscriptionGroup innerSubscription;
        public final SubscriptionSet scheduledActions;
        public final ThreadWorker executor;

        public InnerWorker(ThreadWorker executor) {
            innerSubscription = new SubscriptionGroup();
            scheduledActions = new SubscriptionSet();

            // 维持 LinkedList 行为
            List<Subscription> list =
                    Arrays.asList(innerSubscription, scheduledActions);

            subscriptions = new SubscriptionGroup();
            // Copies into a LinkedList because the list from Arrays.asList is fixed-size.
            subscriptions.subscriptions = new LinkedList<>(list);

            this.executor = executor;
        }

        @Override
        public boolean isUnsubscribed() {
            return subscriptions.unsubscribed;
        }

        @Override
        public void unsubscribe() {
            subscriptions.unsubscribe();
        }

        @Override
        public Subscription z(Action0 action) {
            if (subscriptions.unsubscribed) {
                return EmptySubscriptionHolder.EMPTY_SUBSCRIPTION;
            }

            // Re-checks at run time because an action queued before unsubscribe may start
            // afterwards; it is then skipped instead of run.
            Action0 wrapped = () -> {
                if (!subscriptions.unsubscribed) {
                    action.call();
                }
            };

            ThreadWorker worker = executor;
            SubscriptionGroup parent = innerSubscription;

            Action0 hooked =
                    rx.plugins.RxJavaHooks.onScheduledAction(wrapped);

            ScheduledAction scheduledAction =
                    new ScheduledAction(hooked, parent);

            // Registered with the parent before submission, so the action is tracked even if the
            // pool thread starts it at once.
            parent.add(scheduledAction);

            Future<?> future = worker.executor.submit(scheduledAction);
            // Attaching the future lets unsubscribing the ScheduledAction cancel the pending task.
            scheduledAction.add(future);

            return scheduledAction;
        }

        @Override
        public Subscription y(Action0 action, long delay, TimeUnit unit) {
            if (subscriptions.unsubscribed) {
                return EmptySubscriptionHolder.EMPTY_SUBSCRIPTION;
            }

            Action0 wrapped = () -> {
                if (!subscriptions.unsubscribed) {
                    action.call();
                }
            };

            ThreadWorker worker = executor;
            SubscriptionSet parent = scheduledActions;

            Action0 hooked =
                    rx.plugins.RxJavaHooks.onScheduledAction(wrapped);

            ScheduledAction scheduledAction =
                    new ScheduledAction(hooked, parent);

            parent.add(scheduledAction);

            // Non-positive delays are submitted at once: a delay of 0 or -5 runs as soon as the
            // thread is free, while 50 with MILLISECONDS goes through schedule.
            Future<?> future =
                    delay <= 0
                            ? worker.executor.submit(scheduledAction)
                            : worker.executor.schedule(scheduledAction, delay, unit);

            scheduledAction.add(future);
            return scheduledAction;
        }
    }
}
