/*
 * Bridges focus and metering into a future: attachCompleter wraps the completer in a
 * FocusMeteringTask with a fixed 5000 ms timeout and queues it on the session's executor, so the
 * future completes when that task signals the completer.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class FocusMeteringResolver implements CallbackToFutureAdapter.Resolver {
    public final CameraSession controller;
    public final MeteringConfig meteringConfig;
    public final long timeoutMillis;
    
    public FocusMeteringResolver(CameraSession controller, MeteringConfig meteringConfig) {
        this.controller = controller;
        this.meteringConfig = meteringConfig;
        this.timeoutMillis = 5000L;
    }
    
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        CameraSession controller = this.controller;
        FocusMeteringTask task = new FocusMeteringTask(this.timeoutMillis, controller, this.meteringConfig, completer);
        controller.executor.execute(task);
        // The returned string only labels the future for debugging and carries no result.
        return "startFocusAndMetering";
    }
}
