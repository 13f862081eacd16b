/*
 * Exposes a result of type T either as a ListenableFuture or through listeners, registered with an
 * executor, that receive success or error.
 */
package sg.cymeza.voicechat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public interface ResultSource<T> {
    ListenableFuture<T> toFuture();

    void addListener(Listener listener, Executor executor);

    void removeListener(Listener<? super T> listener);

    public interface Listener<T> {
        void onSuccess(T value);

        void onError(Throwable error);
    }
}
