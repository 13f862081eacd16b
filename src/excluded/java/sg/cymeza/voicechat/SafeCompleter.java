/*
 * Holds one capture config and its callback and builds two futures through
 * CallbackToFutureAdapter. The completed and cancelled flags record which ending has happened.
 * complete calls completer directly, so the completer must already be set when complete runs.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class SafeCompleter implements CancelableCompleter {
    public final CaptureConfig config;
    public final CaptureConfig.Callback callback;
    public final ListenableFuture<Void> uiFuture;
    public CallbackToFutureAdapter.Completer<Void> completer;
    public final ListenableFuture<Void> cancelFuture;
    public CallbackToFutureAdapter.Completer<Void> cancelCompleter;
    public boolean completed;
    public boolean cancelled;
    public ListenableFuture<Void> future;

    public SafeCompleter(CaptureConfig config, CaptureConfig.Callback callback) {
        this.config = config;
        this.callback = callback;
        this.uiFuture = CallbackToFutureAdapter.getFuture(new RoomUiCallbacks(this));
        this.cancelFuture = CallbackToFutureAdapter.getFuture(new FutureCallbackAdapter(this, 0));
    }

    @Override // sg.cymeza.voicechat.CancelableCompleter
    public final void complete() {
        // complete throws when cancelFuture is already done, which makes a second completion fail
        // instead of setting the value twice.
        Preconditions2.checkState("The callback can only complete once.", !this.cancelFuture.isDone());
        this.completed = true;
        this.completer.set(null);
    }

    @Override // sg.cymeza.voicechat.CancelableCompleter
    public final void cancel() {
        TraceLog.mark();
        // cancel is idempotent and is ignored after complete. For example, complete then cancel
        // leaves cancelled false.
        if (this.completed || this.cancelled) {
            return;
        }
        this.cancelled = true;
        // getClass only forces a NullPointerException when config is null.
        this.config.getClass();
    }
}
