/*
 * Registers a StreamUpdateCallback on a session config builder for a given completer. It tags the
 * builder with the completer's hash and passes a BlastAnimRunnable sharing the callback's
 * AtomicBoolean to completer.z. It returns the tag and hash formatted as text.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.impl.SessionConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoStreamUpdateResolver implements CallbackToFutureAdapter.y {
    public final androidx.camera.video.d videoCapture;
    public final SessionConfig.y sessionConfigBuilder;

    public VideoStreamUpdateResolver(androidx.camera.video.d videoCapture, SessionConfig.y sessionConfigBuilder) {
        this.videoCapture = videoCapture;
        this.sessionConfigBuilder = sessionConfigBuilder;
    }

    @Override
    public final Object v(CallbackToFutureAdapter.z completer) {
        androidx.camera.video.d capture = this.videoCapture;
        capture.getClass();

        String tag = "androidx.camera.video.VideoCapture.streamUpdate";
        // The hash is stored under the tag and reused in the returned label. For example, a hash
        // of 255 gives "androidx.camera.video.VideoCapture.streamUpdate[0xff]".
        Integer hash = completer.hashCode();
        SessionConfig.y builder = this.sessionConfigBuilder;
        builder.y.a.z.put(tag, hash);
        // The callback and the runnable share this one flag.
        AtomicBoolean cancelledFlag = new AtomicBoolean(false);

        StreamUpdateCallback streamCallback = new StreamUpdateCallback(cancelledFlag, completer, builder);
        completer.z(new BlastAnimRunnable(cancelledFlag, 0, builder, streamCallback), Singletons.getRegistry());
        builder.y.y(streamCallback);

        String formatted = String.format("%s[0x%x]", tag, hash);
        return formatted;
    }
}
