/*
 * Runs scheduled actions on whichever thread calls into the worker, not on a thread of its own.
 * Each worker keeps a priority queue ordered by execution time and then by a per-worker sequence
 * number. The call to enqueue that finds no drain in progress runs queued actions until the
 * work-in-progress count reaches zero. Delayed scheduling only turns the delay into an absolute
 * wall-clock time and wraps the action in DelayedSchedulerAction, and once the worker is
 * unsubscribed new actions are dropped.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrampolineScheduler extends rx.Scheduler {

    public static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    @Override
    public final rx.Scheduler.Worker z() {
        return new TrampolineWorker();
    }

    public static final class ScheduledAction2 implements Comparable {

        public final Action action;
        public final Long execTime;
        /**
         * Sequence number taken from the worker's counter, which breaks ties between equal
         * execution times.
         */
        public final int count;

        public ScheduledAction2(Action action, Long execTime, int count) {
            this.action = action;
            this.execTime = execTime;
            this.count = count;
        }

        // Orders by execution time, then by enqueue order
        @Override
        public int compareTo(Object o) {
            ScheduledAction2 other = (ScheduledAction2) o;
            // With two actions both due at 1000 ms and counts 3 and 5, execTime ties and count 3
            // sorts first, so equal times run in enqueue order.
            int compareTo = this.execTime.compareTo(other.execTime);
            if (compareTo != 0) {
                return compareTo;
            }
            TrampolineScheduler trampolineScheduler = TrampolineScheduler.INSTANCE;
            int i = this.count;
            int i2 = other.count;
            return i < i2 ? -1 : (i == i2 ? 0 : 1);
        }
    }

    public static final class TrampolineWorker extends rx.Scheduler.Worker {

        public final PriorityBlockingQueue<ScheduledAction2> queue = new PriorityBlockingQueue<>();
        public final AtomicInteger counter = new AtomicInteger();
        public final AtomicInteger wip = new AtomicInteger();

        public final BooleanSubscription innerSubscription = new BooleanSubscription();

        @Override
        public boolean isUnsubscribed() {
            return this.innerSubscription.isUnsubscribed();
        }

        @Override
        public void unsubscribe() {
            this.innerSubscription.unsubscribe();
        }

        public final Subscription enqueue(Action action, long execTime) {
            if (this.innerSubscription.isUnsubscribed()) {
                return EmptySubscriptionHolder.EMPTY_SUBSCRIPTION;
            }
            ScheduledAction2 scheduledAction2 = new ScheduledAction2(action, Long.valueOf(execTime), this.counter.incrementAndGet());
            this.queue.add(scheduledAction2);
            // Only the first caller drains the queue; nested calls just enqueue
            if (this.wip.getAndIncrement() != 0) {
                return new BooleanSubscription(new Action() {
                    @Override
                    public final void call() {
                        TrampolineWorker.this.queue.remove(scheduledAction2);
                    }
                });
            }
            // Each wip increment is matched by one poll, so an action enqueued during a run is
            // picked up in the same loop; poll can return null when an action was removed by its
            // subscription, and the count is still decremented.
            do {
                ScheduledAction2 andSet = this.queue.poll();
                if (andSet != null) {
                    andSet.action.call();
                }
            } while (this.wip.decrementAndGet() > 0);
            return EmptySubscriptionHolder.EMPTY_SUBSCRIPTION;
        }

        @Override
        public Subscription y(Action action, long delayTime, TimeUnit timeUnit) {
            // For example, a 2-second delay at 10000 ms gives an execution time of 12000 ms, which
            // also sets the action's place in the queue.
            long currentTimeMillis = System.currentTimeMillis() + timeUnit.toMillis(delayTime);
            return enqueue(new DelayedSchedulerAction(action, this, currentTimeMillis), currentTimeMillis);
        }

        @Override
        public Subscription z(Action action) {
            return enqueue(action, System.currentTimeMillis());
        }
    }
}
