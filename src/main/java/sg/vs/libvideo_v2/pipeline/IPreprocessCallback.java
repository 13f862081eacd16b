/*
 * Callback set for preprocessing: first-frame and Venus lifecycle notices, file upload by id and
 * path, a shared context passed around as a long handle, and a render call taking
 * VenusRenderParam.
 */
package sg.vs.libvideo_v2.pipeline;

import androidx.annotation.Keep;

@Keep
public interface IPreprocessCallback {
    @Keep
    void onFirstCaptureFrameArrived();

    @Keep
    void venusRelease();

    @Keep
    boolean isVenusWorking();

    @Keep
    void uploadFile(int fId, String path);

    @Keep
    long createSharedContext(boolean isInPreServerRC);

    @Keep
    boolean releaseSharedContext(long sharedContext);

    @Keep
    int makeCurrent(long sharedContext);

    @Keep
    int swapBuffer(long sharedContext);

    @Keep
    int venusRender(VenusRenderParam renderParam);
}
