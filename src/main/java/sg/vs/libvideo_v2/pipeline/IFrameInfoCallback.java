/*
 * Callback that receives one frame luma value as an int.
 */
package sg.vs.libvideo_v2.pipeline;

import androidx.annotation.Keep;

@Keep
public interface IFrameInfoCallback {
    @Keep
    void onFrameLuma(int lumaVal);
}
