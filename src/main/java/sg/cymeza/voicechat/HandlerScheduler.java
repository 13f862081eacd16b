/*
 * RxJava Scheduler that runs actions on an Android Handler bound to the given Looper. Every worker
 * it creates shares that one Handler. A worker posts each action as a Message wrapping a
 * ScheduledRunnable and tags the Message with itself. Unsubscribing the worker drops all its
 * pending messages, while unsubscribing one ScheduledRunnable drops only that action.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Action0;

public final class HandlerScheduler extends rx.Scheduler {
    public final Handler handler;

    public HandlerScheduler(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public final rx.Scheduler.Worker createWorker() {
        return new HandlerWorker(this.handler);
    }

    public static final class ScheduledRunnable implements Runnable, Subscription {
        public final Action0 action;
        public final Handler handler;
        public volatile boolean unsubscribed;

        public ScheduledRunnable(Action0 action, Handler handler) {
            this.action = action;
            this.handler = handler;
        }

        @Override
        public final boolean isUnsubscribed() {
            return this.unsubscribed;
        }

        @Override
        public final void run() {
            try {
                this.action.call();
            } catch (Throwable t) {
                IllegalStateException ex;
                if (t instanceof OnErrorNotImplementedException) {
                    ex = new IllegalStateException("Exception thrown on Scheduler.Worker thread. Add `onError` handling.", t);
                } else {
                    ex = new IllegalStateException("Fatal Exception thrown on Scheduler.Worker thread.", t);
                }
                rx.plugins.RxJavaPlugins.getInstance().getErrorHandler().handleError(ex);
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, ex);
            }
        }

        @Override
        public final void unsubscribe() {
            this.unsubscribed = true;
            this.handler.removeCallbacks(this);
        }
    }

    public static final class HandlerWorker extends rx.Scheduler.Worker {
        public final Handler handler;
        public volatile boolean unsubscribed;
        public final Instances hook;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
            // Stores Instances.INSTANCE in the shared reference only if it is still null. The loop
            // ends once this thread's compareAndSet succeeds or another thread has stored a value,
            // so every worker reads the same hook.
            final AtomicReference<Instances> reference = ReferenceSingleton.INSTANCE.reference;
            if (reference.get() == null) {
                final Instances INSTANCE2 = Instances.INSTANCE;
                while (!reference.compareAndSet(null, INSTANCE2) && reference.get() == null) {
                }
            }
            this.hook = reference.get();
        }

        @Override
        public final boolean isUnsubscribed() {
            return this.unsubscribed;
        }

        @Override
        public final void unsubscribe() {
            this.unsubscribed = true;
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public final rx.Subscription schedule(Action0 action, long delay, TimeUnit unit) {
            final rx.Subscription unsubscribedResult = rx.subscriptions.Subscriptions.unsubscribed();
            // A worker that is already unsubscribed schedules nothing and returns a subscription
            // that reports itself unsubscribed.
            if (this.unsubscribed) {
                return unsubscribedResult;
            }
            this.hook.getClass();
            final ScheduledRunnable scheduledRunnable = new ScheduledRunnable(action, this.handler);
            final Message obtain = Message.obtain(this.handler, scheduledRunnable);
            // Tagging the Message with this worker lets removeCallbacksAndMessages(this) in
            // unsubscribe find it.
            obtain.obj = this;
            // TimeUnit.toMillis truncates, so a delay of 1500 microseconds waits 1 ms, and
            // anything under 1 ms posts with no delay.
            this.handler.sendMessageDelayed(obtain, unit.toMillis(delay));
            // Checked again because unsubscribe may run on another thread between the first check
            // and the send; in that case the runnable just posted is removed.
            if (this.unsubscribed) {
                this.handler.removeCallbacks(scheduledRunnable);
                return unsubscribedResult;
            }
            return scheduledRunnable;
        }

        @Override
        public final rx.Subscription schedule(Action0 action) {
            // A zero delay still goes through the message queue, so the action runs later on the
            // Looper thread, not inside this call.
            return this.schedule(action, 0L, TimeUnit.MILLISECONDS);
        }
    }
}
