/*
 * Callback for a BVT face rectangle and for BVT working-state changes.
 */
package sg.vs.libvideo_v2.pipeline;

import androidx.annotation.Keep;

@Keep
public interface IBVTFaceRectCallback {
    @Keep
    void onFaceRect(BVTFaceRect faceRect);
    @Keep
    void onBVTWorkingState(boolean working);
}
