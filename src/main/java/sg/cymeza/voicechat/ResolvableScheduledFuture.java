/*
 * A future whose result comes from a resolver and whose scheduling comes from a delegate
 * ScheduledFuture. The constructor hands the factory a ResolverMarker whose set and setException
 * complete this future, and keeps the ScheduledFuture the factory returns. Delay and ordering
 * queries are forwarded to the delegate. Completing this future in any way cancels the delegate.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.AbstractResolvableFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ResolvableScheduledFuture<V> extends AbstractResolvableFuture<V> implements ScheduledFuture<V> {
    public final ScheduledFuture<?> delegate;

    public interface DelegateFactory<T> {
        ScheduledFuture<?> create(ResolverMarker<T> resolverMarker);
    }

    public ResolvableScheduledFuture(DelegateFactory<V> delegateFactory) {
        // Both methods return false once this future is already done, as
        // AbstractResolvableFuture's set and setException do.
        this.delegate = delegateFactory.create(new ResolverMarker<V>() {
            @Override
            public boolean set(V value) {
                return ResolvableScheduledFuture.this.set(value);
            }

            @Override
            public boolean setException(Throwable throwable) {
                return ResolvableScheduledFuture.this.setException(throwable);
            }
        });
    }

    @Override
    public final int compareTo(Delayed delayed) {
        return this.delegate.compareTo(delayed);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return this.delegate.getDelay(timeUnit);
    }

    @Override
    protected final void afterDone() {
        // afterDone runs on every completion: set, exception or cancel. Cancelling a delegate that
        // has already finished has no effect.
        ScheduledFuture<?> scheduledFuture = this.delegate;
        // The delegate is interrupted only when this future was cancelled with interruption.
        scheduledFuture.cancel(wasInterrupted());
    }

    public interface ResolverMarker<T> {
        boolean set(T value);

        boolean setException(Throwable throwable);
    }
}
