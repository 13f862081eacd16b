/*
 * Helpers over ListenableFuture that connect futures to callbacks and to CallbackToFutureAdapter
 * completers. List, transform and immediate-value operations are delegated to CameraX's Futures.
 * addCallback registers a FutureCallbackRunnable on the source future. When that future finishes,
 * the runnable reads the result with getDone and routes it to onSuccess or onFailure.
 * getUninterruptibly keeps waiting through interrupts and restores the thread's interrupt flag
 * afterwards.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class FutureUtils {
    /**
     * Mapper that returns its argument unchanged.
     */
    public static final Mapper<Object, Object> IDENTITY = new Mapper<Object, Object>() {
        @Override // sg.cymeza.voicechat.Mapper
        public final Object apply(Object obj) {
            return obj;
        }
    };

    public static final class FutureCallbackRunnable<V> implements Runnable {
        public final ResultCallback9<? super V> callback;
        public final Future<V> future;

        public FutureCallbackRunnable(Future<V> future, ResultCallback9<? super V> callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override // java.lang.Runnable
        public final void run() {
            V done;
            try {
                // getDone expects a finished future, which holds when this runs as the future's
                // listener.
                done = FutureUtils.getDone(this.future);
            } catch (ExecutionException e) {
                // The ExecutionException is unwrapped so the callback sees the task's own error;
                // the wrapper itself is passed only when it has no cause.
                Throwable cause = e.getCause();
                if (cause != null) {
                    this.callback.onFailure(cause);
                } else {
                    this.callback.onFailure(e);
                }
                return;
            } catch (RuntimeException | Error e2) {
                this.callback.onFailure(e2);
                return;
            }
            this.callback.onSuccess(done);
        }

        @Override // java.lang.Object
        public final String toString() {
            return FutureCallbackRunnable.class.getSimpleName() + "," + this.callback;
        }
    }

    public static void addCallback(boolean propagateCancel, ListenableFuture listenableFuture, CallbackToFutureAdapter.Completer completer, DirectExecutor9 directExecutor9) {
        Objects.requireNonNull(listenableFuture);
        Objects.requireNonNull(completer);
        Objects.requireNonNull(directExecutor9);
        // The listener runs on directExecutor9 and passes the result to a CompleterCallback2 built
        // on the completer.
        listenableFuture.addListener(new FutureCallbackRunnable(listenableFuture, new CompleterCallback2(completer)), directExecutor9);
        // With propagateCancel, cancelling the completer's future runs a FutureCancelTask for the
        // source future on the executor from Singletons.getRegistry().
        if (propagateCancel) {
            completer.addCancellationListener(new FutureCancelTask(listenableFuture), Singletons.getRegistry());
        }
    }

    public static <V> void addCallbackSimple(ListenableFuture<V> listenableFuture, CallbackToFutureAdapter.Completer<V> completer) {
        // Always propagates cancellation and uses Singletons.getRegistry() both for the listener
        // and for the cancel hook.
        addCallback(true, listenableFuture, completer, Singletons.getRegistry());
    }

    public static <V> ListenableFuture<V> asFuture(ListenableFuture<V> listenableFuture) {
        // Cancelling the returned future does not cancel the input; the input's result still
        // passes through.
        return androidx.camera.core.impl.utils.futures.Futures.nonCancellationPropagating(listenableFuture);
    }

    public static <V> V getDone(Future<V> future) throws ExecutionException {
        boolean done = future.isDone();
        // The done flag and a message naming the future go to Preconditions2.checkState before get
        // is called.
        Preconditions2.checkState("Future was expected to be done, " + future, done);
        return getUninterruptibly(future);
    }

    public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        // Retries get after each interrupt. E.g. two interrupts followed by a value return the
        // value, and the interrupt flag is set again once.
        while (true) {
            try {
                V v = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return v;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }

    public static ListenableFuture<List<Object>> successfulAsList(ArrayList arrayList) {
        // A failed or cancelled input gives null at its position instead of failing the whole
        // list.
        return androidx.camera.core.impl.utils.futures.Futures.successfulAsList(arrayList);
    }

    public static ChainedFuture2 transform(ListenableFuture listenableFuture, AsyncTransform asyncTransform, Executor executor) {
        // ChainedFuture2 itself is the listener and runs on executor once the input finishes. The
        // chained future is returned at once.
        ChainedFuture2 chainedFuture2 = new ChainedFuture2(asyncTransform, listenableFuture);
        listenableFuture.addListener(chainedFuture2, executor);
        return chainedFuture2;
    }

    public static ListenableFuture<List<Object>> allAsList(List list) {
        // The combined future fails if any input fails.
        return androidx.camera.core.impl.utils.futures.Futures.allAsList(list);
    }

    /** An already completed future holding obj (CameraX keeps one shared future for null). */
    @SuppressWarnings("unchecked")
    public static <V> ListenableFuture<V> toOptional(Object obj) {
        return androidx.camera.core.impl.utils.futures.Futures.immediateFuture((V) obj);
    }
}
