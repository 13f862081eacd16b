/*
 * Chains an asynchronous transform onto an input future. run blocks uninterruptibly until the
 * input completes, passes its value to function.apply, and completes the inherited completer from
 * the future that apply returns. Cancellation crosses threads through a one-slot queue: cancel
 * stores its interrupt flag there, and run takes that flag if the outcome was cancelled while
 * apply was running. The latch opens when run finishes its first stage, which lets the blocking
 * get methods wait until delegate2 has been published.
 */
package sg.cymeza.voicechat;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ChainedFuture2<I, O> extends ChainedFuture<O> implements Runnable {

    /**
     * Transform and input are cleared in run's finally block, so neither is held once the first
     * stage is over.
     */
    public AsyncTransform<? super I, ? extends O> function;

    public ListenableFuture<? extends I> inputFuture;

    /**
     * Future returned by the transform; volatile because run publishes it and its listener clears
     * it, while cancel and get read it from other threads.
     */
    public volatile ListenableFuture<? extends O> delegate2;

    /**
     * Capacity one: it holds the mayInterruptIfRunning flag from the one cancel that succeeds, so
     * run can apply the same flag to a delegate2 created late.
     */
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue(1);
    /**
     * Counted down once in run's finally block; get waits on it so it reads delegate2 only after
     * run has had the chance to set it.
     */
    public final CountDownLatch latch = new CountDownLatch(1);

    public ChainedFuture2(AsyncTransform<? super I, ? extends O> function, ListenableFuture<? extends I> inputFuture) {
        this.function = function;
        // getClass on the argument throws NullPointerException when the input future is null.
        inputFuture.getClass();
        this.inputFuture = inputFuture;
    }

    /**
     * Keeps blocking on take through interrupts, remembering them, and restores the thread's
     * interrupt status before it returns or rethrows. For example, two interrupts during the wait
     * still yield the value and leave the flag set.
     */
    public static Object takeUninterruptibly(LinkedBlockingQueue queue) {
        boolean interrupted = false;
        while (true) {
            Object value;
            try {
                value = queue.take();
            } catch (InterruptedException e) {
                interrupted = true;
                continue;
            } catch (Throwable t) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw t;
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            return value;
        }
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Only a cancellation that actually changes the outcome goes on; a finished or already
        // cancelled future returns false without touching the queue.
        if (!delegate.cancel(mayInterruptIfRunning)) {
            return false;
        }
        LinkedBlockingQueue queue = this.queue;
        boolean interrupted = false;
        while (true) {
            try {
                // Only one cancel gets this far, so the slot is free and put succeeds at once;
                // interrupts are remembered and re-asserted as in takeUninterruptibly.
                queue.put(Boolean.valueOf(mayInterruptIfRunning));
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable t) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw t;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        // Both upstream stages are cancelled as well; either one may already be null once run or
        // the listener has cleared it.
        Future future = this.inputFuture;
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
        Future future2 = this.delegate2;
        if (future2 != null) {
            future2.cancel(mayInterruptIfRunning);
        }
        return true;
    }

    @Override
    public final O get() throws InterruptedException, ExecutionException {
        // While the outcome is pending, waits on the input, then the latch, then delegate2, so a
        // failure in an earlier stage surfaces as that stage's ExecutionException before
        // delegate.get is reached.
        if (!delegate.isDone()) {
            Future future = this.inputFuture;
            if (future != null) {
                future.get();
            }
            this.latch.await();
            Future future2 = this.delegate2;
            if (future2 != null) {
                future2.get();
            }
        }
        return delegate.get();
    }

    @Override
    public final O get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!delegate.isDone()) {
            // The budget is kept in nanoseconds and shrinks by the time each stage takes; e.g.
            // with a 5 ms timeout where the input took 2 ms, 3,000,000 ns remain for the latch.
            TimeUnit nanos = TimeUnit.NANOSECONDS;
            if (unit != nanos) {
                timeout = nanos.convert(timeout, unit);
                unit = nanos;
            }
            Future future = this.inputFuture;
            if (future != null) {
                long nanoTime = System.nanoTime();
                future.get(timeout, unit);
                timeout -= Math.max(0L, System.nanoTime() - nanoTime);
            }
            long waitStart = System.nanoTime();
            if (!this.latch.await(timeout, unit)) {
                throw new TimeoutException();
            }
            timeout -= Math.max(0L, System.nanoTime() - waitStart);
            Future future2 = this.delegate2;
            if (future2 != null) {
                future2.get(timeout, unit);
            }
        }
        // delegate.get receives whatever budget is left after the stages above.
        return delegate.get(timeout, unit);
    }

    @Override
    public final void run() {
        Throwable th;
        try {
            try {
                Object obj;
                try {
                    obj = FutureUtils.getUninterruptibly(this.inputFuture);
                } catch (CancellationException e) {
                    // A cancelled input cancels this future without interrupting.
                    cancel(false);
                    return;
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    // The cause, not the wrapping ExecutionException, becomes this future's
                    // failure; nothing is set when there is no completer.
                    if (completer != null) {
                        completer.setException(cause);
                    }
                    return;
                }
                final ListenableFuture<? extends O> listenableFuture = function.apply((I) obj);
                // Published before the cancelled check, so a concurrent cancel can also reach the
                // new future through delegate2.
                this.delegate2 = listenableFuture;
                if (delegate.isCancelled()) {
                    // cancel raced with apply. Since delegate is already cancelled, that cancel
                    // has passed its check, so take waits at most for its put, and the stored flag
                    // decides whether the new future may be interrupted.
                    listenableFuture.cancel(((Boolean) takeUninterruptibly(this.queue)).booleanValue());
                    this.delegate2 = null;
                    return;
                }
                // Copies the transform future's result or failure into the completer and turns its
                // cancellation into cancel(false); delegate2 is dropped afterwards in every case.
                Runnable listener = new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            ChainedFuture owner = ChainedFuture2.this;
                            Object value = FutureUtils.getUninterruptibly(listenableFuture);
                            if (owner.completer != null) {
                                owner.completer.set(value);
                            }
                        } catch (CancellationException e) {
                            ChainedFuture2.this.cancel(false);
                        } catch (ExecutionException e) {
                            ChainedFuture owner = ChainedFuture2.this;
                            Throwable cause = e.getCause();
                            if (owner.completer != null) {
                                owner.completer.setException(cause);
                            }
                        } finally {
                            ChainedFuture2.this.delegate2 = null;
                        }
                    }
                };
                // Runs on the shared registry executor once the transform's future completes.
                listenableFuture.addListener(listener, Singletons.getRegistry());
                return;
            } catch (UndeclaredThrowableException e) {
                th = e.getCause();
            } catch (Exception e) {
                th = e;
            } catch (Error e) {
                th = e;
            }
            if (completer != null) {
                completer.setException(th);
            }
        } finally {
            // Runs even after the early returns above, so the latch always opens and blocked get
            // calls can proceed.
            this.function = null;
            this.inputFuture = null;
            this.latch.countDown();
        }
    }
}
