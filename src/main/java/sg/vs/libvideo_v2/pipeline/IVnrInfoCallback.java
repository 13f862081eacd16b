/*
 * Callback for a track-validity flag with a score, and for a detect status per face id.
 */
package sg.vs.libvideo_v2.pipeline;

import androidx.annotation.Keep;

@Keep
public interface IVnrInfoCallback {
    @Keep
    void onVnrCallback(int isTrackValid, float score);

    @Keep
    void onVNDetectCallback(float faceId, int detectedStatus);
}
