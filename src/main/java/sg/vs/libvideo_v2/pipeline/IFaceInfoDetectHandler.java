/*
 * Callback that receives the number of faces as an int.
 */
package sg.vs.libvideo_v2.pipeline;

import androidx.annotation.Keep;

@Keep
public interface IFaceInfoDetectHandler {
    @Keep
    void onFaceInfo(int faceNum);
}
