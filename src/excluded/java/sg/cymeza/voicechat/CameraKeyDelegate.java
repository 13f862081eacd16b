/*
 * Adapts the camera-key parameter reader by passing the camera characteristics and output list
 * straight to HEDeviceParam.queryMaxZoomLevel and returning its int result.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.vs.libvideo_v2.cam.abs.HECameraKey;
import sg.vs.libvideo_v2.cam.abs.HEDeviceParam;

public final class CameraKeyDelegate implements HECameraKey.ParamReader {
    @Override // sg.vs.libvideo_v2.cam.abs.HECameraKey.ParamReader
    public final int fill(CameraCharacteristics cameraCharacteristics, List list) {
        return HEDeviceParam.queryMaxZoomLevel(cameraCharacteristics, list);
    }
}
