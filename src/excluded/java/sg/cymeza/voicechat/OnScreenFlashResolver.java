/*
 * When CallbackToFutureAdapter builds its future, queues a ScreenFlashTask on the shared executor
 * with the listener, the result reference and the completer, handing completion of the future to
 * that task; the returned string labels the future in its toString output.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class OnScreenFlashResolver implements CallbackToFutureAdapter.Resolver {
    public final CapturePipeline.OnScreenFlashListener listener;
    public final AtomicReference resultRef;

    public OnScreenFlashResolver(CapturePipeline.OnScreenFlashListener listener, AtomicReference resultRef) {
        this.listener = listener;
        this.resultRef = resultRef;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        TaskExecutors.executor().execute(new ScreenFlashTask(this.listener, 0, this.resultRef, completer));
        return "OnScreenFlashStart";
    }
}
