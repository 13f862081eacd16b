/*
 * When the recorder is still tied to the given camera, this task creates a new surface request and
 * stores it on the recorder. It then hands the request, with the timebase, to the VideoOutput held
 * in the config, and finally calls the recorder's P().
 */
package sg.cymeza.voicechat;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.Timebase;
import androidx.camera.video.VideoOutput;

public final class RecordingStarter implements Runnable {

    public final androidx.camera.video.d recorder;
    public final ServiceTask2 cameraHolder;
    public final CameraInternal cameraInternal;
    public final VideoOutputConfig outputHolder;
    public final Timebase timebase;

    public RecordingStarter(androidx.camera.video.d recorder, ServiceTask2 cameraHolder, CameraInternal cameraInternal, VideoOutputConfig outputHolder, Timebase timebase) {
        this.recorder = recorder;
        this.cameraHolder = cameraHolder;
        this.cameraInternal = cameraInternal;
        this.outputHolder = outputHolder;
        this.timebase = timebase;
    }

    @Override
    public final void run() {
        // This is a reference comparison, so if y() now returns a different camera object the task
        // does nothing.
        if (recorder.y() == cameraInternal) {
            recorder.o_2 = cameraHolder.createRequest(cameraInternal, true);
            // The output is read from the config under OPTION_VIDEO_OUTPUT, and the cast throws if
            // a value of another type is stored there.
            VideoOutput output = (VideoOutput)((androidx.camera.core.impl.o)this.outputHolder.getConfig()).x(VideoOutputConfig.OPTION_VIDEO_OUTPUT);

            output.onSurfaceRequested(recorder.o_2, this.timebase);
            recorder.P();
        }
    }
}
