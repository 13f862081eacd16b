/*
 * Callback with a single, argument-free notification of a Brm error.
 */
package sg.vs.libvideo_v2.pipeline;

import androidx.annotation.Keep;

@Keep
public interface IBrmCallback {
    @Keep
    void onBrmError();
}
