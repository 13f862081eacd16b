/*
 * Async transform that ignores its input and returns the future from CallbackToFutureAdapter.z. It
 * passes a TimeoutCallback built from a fixed timeout, the stored completer and the source entry's
 * payload.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.TimeUnit;

public final class TimeoutAsyncFunction implements AsyncTransform {
    public final SourceRegistry.Entry source;
    public final ListenableFuture completer;

    public TimeoutAsyncFunction(SourceRegistry.Entry source, CallbackToFutureAdapter.x completer) {
        this.source = source;
        this.completer = completer;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        SourceRegistry.Entry entry = this.source;
        // TimeUnit.SECONDS.toMillis(3) is 3000 ms, and every call hands over the same completer.
        return CallbackToFutureAdapter.z(new TimeoutCallback(TimeUnit.SECONDS.toMillis(3), this.completer, entry.payload));
    }
}
