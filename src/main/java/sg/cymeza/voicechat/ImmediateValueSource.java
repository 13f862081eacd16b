/*
 * Result source whose Guava future is already complete with the constructor's value; EMPTY holds
 * null. A listener added to the completed future runs at once on the given executor, and
 * removeListener does nothing, so a listener once added cannot be withdrawn.
 */
package sg.cymeza.voicechat;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class ImmediateValueSource<T> implements ResultSource<T> {
    public static final ImmediateValueSource<Object> EMPTY = new ImmediateValueSource(null);
    public final ListenableFuture<T> future;

    public ImmediateValueSource(T value) {
        this.future = Futures.immediateFuture(value);
    }

    @Override
    public void addListener(ResultSource.Listener listener, Executor executor) {
        this.future.addListener(new ComponentDispatchRunnable(0, this, listener), executor);
    }

    @Override
    public void removeListener(ResultSource.Listener<? super T> listener) {
    }

    @Override
    public ListenableFuture<T> toFuture() {
        return this.future;
    }
}
