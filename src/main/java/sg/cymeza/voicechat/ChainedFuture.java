/*
 * ListenableFuture that forwards every operation to a delegate future. The no-argument constructor
 * creates the delegate through CallbackToFutureAdapter and keeps its Completer, so a result can be
 * supplied later through completer. The other constructor wraps an existing future and leaves
 * completer null. from returns an existing ChainedFuture unchanged instead of wrapping it again.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ChainedFuture<V> implements ListenableFuture<V> {

    public final ListenableFuture<V> delegate;

    /**
     * Set only by the no-argument constructor and null for wrapped futures. Completing through it
     * resolves delegate.
     */
    public CallbackToFutureAdapter.Completer<V> completer;

    public ChainedFuture() {
        // getFuture calls attachCompleter right away, so completer is set by the time this
        // constructor returns.
        delegate = CallbackToFutureAdapter.getFuture(
                new CallbackToFutureAdapter.Resolver<V>() {
                    @Override
                    public final Object attachCompleter(CallbackToFutureAdapter.Completer<V> completer) {
                        // Fails if a completer was already stored for this instance.
                        Preconditions2.checkState("The result can only set once!",
                                ChainedFuture.this.completer == null);
                        ChainedFuture.this.completer = completer;
                        // The returned string is used by the adapter only as a debug tag for the
                        // future.
                        return "FutureChain[" + ChainedFuture.this + "]";
                    }
                });
    }

    public ChainedFuture(ListenableFuture<V> delegate) {
        // A null future fails here with NullPointerException.
        this.delegate = Objects.requireNonNull(delegate);
    }

    public static <V> ChainedFuture<V> from(ListenableFuture<V> future) {
        // Returns the argument itself when it is already a ChainedFuture, otherwise wraps it. A
        // null argument is not an instance, so it reaches the wrapping constructor and fails
        // there.
        return future instanceof ChainedFuture ? (ChainedFuture) future : new ChainedFuture<>(future);
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        return delegate.cancel(mayInterrupt);
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit)
            throws InterruptedException,
            ExecutionException,
            TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override
    public final boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }
}
