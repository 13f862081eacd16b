/*
 * Adapts a camera-session completion into an async step. apply ignores its input and returns a
 * future from CallbackToFutureAdapter.getFuture, whose completer goes to a CameraTaskResolver
 * built from the stored completion and 0.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Transform that builds a future resolved through the given completion.
 */
public final class CompleterTransform implements AsyncFunction {
    public final CameraSession.Completion completer;

    public CompleterTransform(CameraSession.Completion completer) {
        this.completer = completer;
    }

    @Override
    public final ListenableFuture apply(Object unused) {
        CameraSession.Completion completer = this.completer;
        return CallbackToFutureAdapter.getFuture(new CameraTaskResolver(completer, 0));
    }
}
