/*
 * Callback with one argument-free method, onOriFrame, and no result.
 */
package sg.vs.libvideo_v2.pipeline;

import androidx.annotation.Keep;

@Keep
public interface IOriginFrameCallback {
    @Keep
    void onOriFrame();
}
