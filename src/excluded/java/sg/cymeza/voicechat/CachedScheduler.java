/*
 * Runs RxJava work on reusable worker threads: createWorker gives each PoolWorker an idle
 * CachedWorkerThread from the current ThreadPoolEntry's expiring queue, or a new thread when that
 * queue is empty. When a PoolWorker is unsubscribed, its thread gets a deadline and goes back into
 * that queue. The pool's single evictor thread periodically drops threads whose deadline has
 * passed. The live pool sits in poolRef, and shutdown swaps in the released NONE_POOL sentinel, so
 * workers created afterwards get the unsubscribed NONE_WORKER. Threads share this state through
 * concurrent queues, atomics and compare-and-set loops.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;
import rx.internal.schedulers.ScheduledAction;
import rx.internal.util.RxThreadFactory;

public final class CachedScheduler extends Scheduler implements Shutdownable {
    /**
     * Unit for the 60 passed in the constructor, so idle threads are kept for 60 seconds.
     */
    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    /**
     * Sentinel given to workers created against a released pool; the static block unsubscribes it
     * before any use.
     */
    public static final CachedWorkerThread NONE_WORKER;
    public static final ThreadPoolEntry NONE_POOL;
    static {
        NONE_WORKER = new CachedWorkerThread(RxThreadFactory.NONE);
        NONE_WORKER.unsubscribe();

        // A null unit gives this sentinel no evictor and a zero keep-alive. Releasing it at once
        // leaves allWorkers unsubscribed, which is the test PoolWorker uses to fall back to
        // NONE_WORKER.
        NONE_POOL = new ThreadPoolEntry(null, 0L, null);
        NONE_POOL.release();
    }

    /**
     * Holds the live pool, or NONE_POOL before construction finishes and after shutdown; every
     * swap goes through compare-and-set.
     */
    public final AtomicReference<ThreadPoolEntry> poolRef;

    @Override
    public Scheduler.Worker createWorker() {
        // Reads the pool once; a worker created after shutdown sees NONE_POOL and runs on
        // NONE_WORKER.
        return new PoolWorker(poolRef.get());
    }

    public CachedScheduler(RxThreadFactory threadFactory) {
        // Starting at NONE_POOL lets the compare-and-set below install the real pool only while
        // nothing else has replaced the sentinel.
        poolRef = new AtomicReference<ThreadPoolEntry>(NONE_POOL);
        ThreadPoolEntry update = new ThreadPoolEntry(threadFactory, 60L, KEEP_ALIVE_UNIT);
        AtomicReference<ThreadPoolEntry> ref = poolRef;
        // Retries only while the sentinel is still present; if another value appeared, the pool
        // just built is released below.
        do {
            if (ref.compareAndSet(NONE_POOL, update)) {
                return;
            }
        } while (ref.get() == NONE_POOL);
        // lost the race to another thread, shutdown the created pool
        update.release();
    }

    @Override
    public void shutdown() {
        // Swaps the current pool for NONE_POOL and releases it; only the thread whose
        // compare-and-set succeeds calls release, so concurrent callers release a pool once.
        ThreadPoolEntry curr;
        do {
            AtomicReference<ThreadPoolEntry> ref = poolRef;
            curr = ref.get();
            if (curr == NONE_POOL) {
                // lost race to another thread to call shutdown()
                return;
            }
            // If the reference changed to a different pool rather than the sentinel, the outer
            // loop reloads it and tries again.
            do {
                if (ref.compareAndSet(curr, NONE_POOL)) {
                    curr.release();
                    return;
                }
                // lost the race to another thread, yield to that one
            } while (ref.get() == curr);
            // go again
        } while (true);
    }

    /**
     * One pool generation: expiringQueue holds idle threads ready for reuse, allWorkers tracks
     * every thread created here so release can stop them together, and the evictor trims idle
     * threads past keepAliveNanos.
     */
    public static final class ThreadPoolEntry {

        public final ScheduledExecutorService evictor;
        public final ScheduledFuture evictorTask;
        public final SubscriptionSet allWorkers;
        public final long keepAliveNanos;
        public final ConcurrentLinkedQueue<CachedWorkerThread> expiringQueue;

        public final ThreadFactory threadFactory;

        public ThreadPoolEntry(final ThreadFactory threadFactory, long keepAliveTime, TimeUnit unit) {
            this.threadFactory = threadFactory;
            // A null unit, as used by NONE_POOL, means a zero keep-alive and no evictor or
            // eviction task.
            this.keepAliveNanos = unit != null ? unit.toNanos(keepAliveTime) : 0L;
            this.expiringQueue = new ConcurrentLinkedQueue<>();
            this.allWorkers = new SubscriptionSet();
            ScheduledExecutorService evictor = null;
            ScheduledFuture<?> task = null;

            if (unit != null) {
                evictor = Executors.newScheduledThreadPool(
                        1,
                        new EvictorThreadFactory(threadFactory)
                );
                ThreadWorker.tryEnableCancelPolicy(evictor);
                // Fixed delay with the first run after one period: with 60 seconds, the queue is
                // scanned 60_000_000_000 ns after the previous scan ends.
                task = evictor.scheduleWithFixedDelay(
                        new Runnable() {
                            @Override
                            public void run() {
                                evictExpiredWorkers();
                            }
                        },
                        keepAliveNanos, keepAliveNanos, TimeUnit.NANOSECONDS
                );
            }

            this.evictor = evictor;
            this.evictorTask = task;
        }

        /**
         * Runs on the evictor thread and compares each queued deadline with a single nanoTime
         * reading taken before the scan.
         */
        void evictExpiredWorkers() {
            if (!expiringQueue.isEmpty()) {
                long currentTimestamp = System.nanoTime();

                for(CachedWorkerThread threadWorker : expiringQueue) {
                    if (threadWorker.expirationTime <= currentTimestamp) {
                        // remove returns false when a PoolWorker has polled the thread for reuse
                        // in the meantime; only threads removed here are dropped from allWorkers.
                        if (expiringQueue.remove(threadWorker)) {
                            allWorkers.remove(threadWorker);
                        }
                    } else {
                        // Queue is ordered with the worker that will expire first in the beginning, so when we
                        // find a non-expired worker we can stop evicting.
                        break;
                    }
                }
            }
        }

        /**
         * The finally block unsubscribes allWorkers even if cancelling or stopping the evictor
         * throws; a pool in that state makes new PoolWorkers use NONE_WORKER.
         */
        public final void release() {
            try {
                if (evictorTask != null) {
                    evictorTask.cancel(true);
                }

                if (evictor != null) {
                    evictor.shutdownNow();
                }
            } finally {
                allWorkers.unsubscribe();
            }
        }
    }

    public static final class CachedWorkerThread extends ThreadWorker {

        /**
         * Deadline in System.nanoTime units, written by PoolWorker.call just before the thread is
         * queued and read by evictExpiredWorkers.
         */
        public long expirationTime;

        public CachedWorkerThread(ThreadFactory threadFactory) {
            super(threadFactory);
        }
    }

    /** Thread (pool) bound, with subscription tracking and pool-return. */
    public static final class PoolWorker extends Scheduler.Worker implements Action {
        public final ThreadPoolEntry pool;
        public final AtomicBoolean released;
        public final CachedWorkerThread workerThread;

        /** Tracks running tasks. */
        public final SubscriptionSet subscriptions = new SubscriptionSet();

        /**
         * Takes a pooled thread or makes one; a released pool gives NONE_WORKER instead.
         */
        public PoolWorker(ThreadPoolEntry pool) {
            this.pool = pool;
            this.released = new AtomicBoolean();
            if (pool.allWorkers.unsubscribed) {
                this.workerThread = NONE_WORKER;
            } else {
                CachedWorkerThread value;
                // poll can return null when another thread empties the queue between isEmpty and
                // poll, so the loop checks again and creates a thread if none is left.
                do {
                    if (pool.expiringQueue.isEmpty()) {
                        value = new CachedWorkerThread(pool.threadFactory);
                        // Only newly created threads are added here; reused ones were added when
                        // they were created.
                        pool.allWorkers.add(value);
                        break;
                    } else {
                        value = pool.expiringQueue.poll();
                    }
                } while (value == null);
                this.workerThread = value;
            }
        }

        /** Puts the worker thread back into the expiring queue. */
        @Override
        public void call() {
            CachedWorkerThread cw = workerThread;
            // Example: nanoTime 5_000_000_000 with the 60 second keep-alive gives expirationTime
            // 65_000_000_000.
            long expire = System.nanoTime() + pool.keepAliveNanos;
            cw.expirationTime = expire;

            // The eviction scan stops at the first unexpired entry, which relies on entries
            // appended later carrying later deadlines.
            pool.expiringQueue.offer(cw);
        }

        @Override
        public Subscription schedule(final Action action, final long delayTime, final TimeUnit unit) {
            if (subscriptions.unsubscribed) {
                // don't schedule, we are unsubscribed
                return EmptySubscriptionHolder.EMPTY_SUBSCRIPTION;
            }

            // Checks the flag again when the task actually runs, so tasks still queued on the
            // thread when the worker is unsubscribed do nothing.
            Action shedularInitPreventAction = new Action() {
                @Override
                public void call() {
                    if (subscriptions.unsubscribed) {
                        // don't execute, we are unsubscribed
                        return;
                    }

                    action.call();
                }
            };
            // Registering the ScheduledAction in subscriptions lets unsubscribe cancel pending
            // tasks; addParent links the action back to this set.
            ScheduledAction s = workerThread.scheduleActual(shedularInitPreventAction, delayTime, unit);
            subscriptions.add(s);
            s.addParent(subscriptions);

            return s;
        }

        @Override
        public boolean isUnsubscribed() {
            return subscriptions.unsubscribed;
        }

        @Override
        public void unsubscribe() {
            // The release action goes straight to workerThread.schedule rather than this.schedule,
            // so the unsubscribed check does not wrap it and it still runs after subscriptions are
            // unsubscribed below.
            if (released.compareAndSet(false, true)) {
                // unsubscribing twice would cause two tasks to be added to the queue, potentially
                // archiving the very same CachedWorkerThread twice.
                workerThread.schedule(this);
            }
            subscriptions.unsubscribe();
        }

        @Override
        public Subscription schedule(Action action) {
            // Zero delay; the null unit is passed along with it to scheduleActual.
            return schedule(action, 0, null);
        }
    }
}
