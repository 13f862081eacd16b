/*
 * Resolver for CallbackToFutureAdapter that stores the future's completer in the target
 * VideoEncoderSession's field g for later completion; the returned string is the future's debug
 * tag. A target of any other type throws ClassCastException.
 */
package sg.cymeza.voicechat;

import androidx.camera.video.VideoEncoderSession;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class EncoderFutureAdapter implements CallbackToFutureAdapter.Resolver, TaskCallbacks.Callback {
    public final Object target;

    public EncoderFutureAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        VideoEncoderSession videoEncoderSession = (VideoEncoderSession) this.target;
        videoEncoderSession.g = completer;
        return "ReadyToReleaseFuture " + videoEncoderSession;
    }
}
