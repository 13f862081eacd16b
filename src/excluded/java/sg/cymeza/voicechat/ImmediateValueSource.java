package sg.cymeza.voicechat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class ImmediateValueSource<T> implements ResultSource<T> {
    public static final ImmediateValueSource<Object> EMPTY = new ImmediateValueSource(null);
    public final FutureSupport.CompletedFuture future;

    public ImmediateValueSource(T value) {
        this.future = FutureUtils.toOptional((T) value);
    }

    @Override
    public void addListener(ResultSource.Listener listener, Executor executor) {
        this.future.addDoneListener(new ListenerCallback(0, this, listener), executor);
    }

    @Override
    public void removeListener(ResultSource.Listener<? super T> listener) {
    }

    @Override
    public ListenableFuture<T> toFuture() {
        return this.future;
    }
}
