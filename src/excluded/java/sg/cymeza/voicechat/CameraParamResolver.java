/*
 * Camera parameter reader that fills the given list through HEDeviceParam.queryFlashModes and
 * returns that call's int result unchanged.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.vs.libvideo_v2.cam.abs.HECameraKey;
import sg.vs.libvideo_v2.cam.abs.HEDeviceParam;

public final class CameraParamResolver implements HECameraKey.ParamReader {
    @Override
    public final int fill(CameraCharacteristics2 cameraCharacteristics2, List list) {
        return HEDeviceParam.queryFlashModes(cameraCharacteristics2, list);
    }
}
