/*
 * Adapts HEDeviceParam.queryFaceDetection to the HECameraKey.ParamReader callback, passing the
 * characteristics and list straight through and returning its int result.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.vs.libvideo_v2.cam.abs.HECameraKey;
import sg.vs.libvideo_v2.cam.abs.HEDeviceParam;

public final class CameraKeyAdapter3 implements HECameraKey.ParamReader {
    @Override
    public final int fill(CameraCharacteristics2 characteristics, List list) {
        return HEDeviceParam.queryFaceDetection(characteristics, list);
    }
}
