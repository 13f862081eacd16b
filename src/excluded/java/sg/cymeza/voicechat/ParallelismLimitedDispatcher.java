/*
 * Caps the number of tasks running at once on an underlying dispatcher at parallelism. Every
 * dispatched runnable goes into a lock-free queue. When a slot can be claimed, a Worker2 is sent
 * to the underlying dispatcher, and each worker drains the queue until it is empty. runningWorkers
 * counts claimed slots and is changed only while holding lock, so claiming a slot and releasing
 * one cannot race with the empty-queue check. Delays and timeouts go straight to delegate.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;

public final class ParallelismLimitedDispatcher extends TaskDispatcher implements DelayScheduler {
    /**
     * newUpdater finds the field by this exact name and fails at class initialization if it does
     * not match the volatile int field below.
     */
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(ParallelismLimitedDispatcher.class, "runningWorkers$volatile");
    private volatile int runningWorkers$volatile;
    public final TaskDispatcher dispatcher;
    public final int parallelism;
    public final DelayScheduler delegate;
    public final LockFreeQueue<Runnable> queue;
    public final Object lock;

    public ParallelismLimitedDispatcher(MainDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        DelayScheduler scheduler;
        // Delays use the dispatcher itself when it implements DelayScheduler; otherwise they use
        // DefaultDelay.instance.
        if (!((Object) dispatcher instanceof DelayScheduler) || (scheduler = (DelayScheduler) (Object) dispatcher) == null) {
            scheduler = DefaultDelay.instance;
        }
        delegate = scheduler;
        queue = new LockFreeQueue<>();
        lock = new Object();
    }

    @Override
    public final void scheduleResumeAfterDelay(long timeMillis, ResumableContinuation continuation) {
        delegate.scheduleResumeAfterDelay(timeMillis, continuation);
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        queue.offer(runnable);
        // The unlocked read is only a fast check, and tryAcquireWorker repeats it under lock. The
        // task taken may be an older queued one rather than runnable.
        if (runningWorkersUpdater.get(this) < parallelism && tryAcquireWorker()) {
            Runnable runnable1 = takeNextTask();
            // Null means another worker emptied the queue first. takeNextTask has then already
            // released the slot claimed here.
            if (runnable1 != null) {
                Worker2 worker = new Worker2(runnable1);
                dispatcher.dispatch(this, worker);
            }
        }
    }

    @Override
    public final void dispatchWithCheck(CoroutineContext context, Runnable runnable) {
        queue.offer(runnable);
        if (runningWorkersUpdater.get(this) < parallelism && tryAcquireWorker()) {
            Runnable runnable1 = takeNextTask();
            if (runnable1 != null) {
                Worker2 worker = new Worker2(runnable1);
                dispatcher.dispatchWithCheck(this, worker);
            }
        }
    }

    /**
     * Returns the next queued task, or null after giving up this worker's slot. When poll finds
     * nothing, the slot is released under lock and the queue size is checked again. If a task
     * arrived in between, the slot is taken back and polling retries, so this worker still picks
     * that task up.
     */
    public final Runnable takeNextTask() {
        while (true) {
            Runnable runnable = queue.poll();
            if (runnable != null) {
                return runnable;
            }
            synchronized (lock) {
                AtomicIntegerFieldUpdater updater = runningWorkersUpdater;
                updater.decrementAndGet(this);
                if (queue.size() == 0) {
                    return null;
                }
                updater.incrementAndGet(this);
            }
        }
    }

    /**
     * The check and the increment happen together under lock, so two callers cannot both claim the
     * last free slot.
     */
    public final boolean tryAcquireWorker() {
        synchronized (lock) {
            AtomicIntegerFieldUpdater updater = runningWorkersUpdater;
            if (updater.get(this) < parallelism) {
                updater.incrementAndGet(this);
                return true;
            }
        }
        return false;
    }

    @Override
    public final Releasable invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        return delegate.invokeOnTimeout(timeMillis, block, context);
    }

    public final class Worker2 implements Runnable {
        public Runnable task;

        public Worker2(Runnable task) {
            this.task = task;
        }

        @Override
        public final void run() {
            // count is the number of tasks run in this turn. Once it reaches 16, each further loop
            // asks the underlying dispatcher whether to yield.
            int count = 0;
            ParallelismLimitedDispatcher owner;
            do {
                try {
                    task.run();
                } catch (Throwable e) {
                    // The error is reported and not rethrown, so one failing task does not stop
                    // the worker or leak its slot.
                    CoroutineErrors.handle(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, e);
                }
                owner = ParallelismLimitedDispatcher.this;
                Runnable runnable = owner.takeNextTask();
                if (runnable == null) {
                    return;
                }
                task = runnable;
                // After 16 tasks, hand the thread back if the underlying dispatcher wants to dispatch
            } while (++count < 16 || !owner.dispatcher.isDispatchNeeded(owner));
            // Re-dispatching itself keeps the claimed slot, so runningWorkers is unchanged. The
            // next run starts with the task already stored in task.
            owner.dispatcher.dispatch(owner, this);
        }
    }
}
