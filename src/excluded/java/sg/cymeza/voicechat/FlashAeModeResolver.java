/*
 * Adapts a camera session call to a future built by CallbackToFutureAdapter. When the adapter
 * attaches its completer, a runnable carrying the session, the completer and the enabled flag is
 * queued on the session's executor, so the work runs off the calling thread.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class FlashAeModeResolver implements CallbackToFutureAdapter.Resolver {
    public final CameraSession controller;
    public final boolean enabled;

    public FlashAeModeResolver(CameraSession session, boolean z) {
        this.controller = session;
        this.enabled = z;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        CameraSession session = this.controller;
        session.getClass();
        boolean zEnabled = this.enabled;
        session.executor.execute(new DeferredActionRunnable3(session, 0, completer, zEnabled));
        // CallbackToFutureAdapter uses the returned object only as a debug label for the future.
        return "enableExternalFlashAeMode";
    }
}
