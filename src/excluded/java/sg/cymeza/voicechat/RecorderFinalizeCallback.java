/*
 * Result callback for a camera Recorder's finalization. Both methods end by throwing. onFailure
 * passes false to a state check with an in-progress-recording message. onSuccess logs that
 * encodings ended, then throws an AssertionError saying no recording is in progress.
 */
package sg.cymeza.voicechat;

import androidx.camera.video.Recorder;

import java.util.List;

public final class RecorderFinalizeCallback implements ResultCallback9 {
    public final Recorder recorder;

    public RecorderFinalizeCallback(Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onFailure(Throwable th) {
        Recorder recorder = this.recorder;

        recorder.getClass();
        Preconditions2.checkState("In-progress recording shouldn't be null", false);


        recorder.getClass();

        throw null;
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = (List) obj;


        CameraLogger.debug("Recorder", "Encodings end successfully.");
        int i = recorder.q;
        throw new AssertionError("Attempted to finalize in-progress recording, but no recording is in progress.");
    }
}
