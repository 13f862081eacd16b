/*
 * Callable that, when run, fails a CallbackToFutureAdapter completer with a TimeoutException
 * naming the watched future and the time limit. It does not touch the future itself.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

public final class TimeoutCallable implements Callable {
    public final CallbackToFutureAdapter.Completer completer;
    /**
     * Used only for its string form in the exception message.
     */
    public final ListenableFuture future;
    public final long timeoutMillis;

    public TimeoutCallable(CallbackToFutureAdapter.Completer completer, ListenableFuture listenableFuture, long timeoutMillis) {
        this.completer = completer;
        this.future = listenableFuture;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Passes the completer a TimeoutException naming the watched future and timeoutMillis.
     * Whatever setException returns is returned.
     */
    @Override
    public final Object call() {
        return this.completer.setException(new TimeoutException("Future[" + this.future + "] is not done within " + this.timeoutMillis + " ms."));
    }
}
