/*
 * Plugs HEDeviceParam.queryPreviewSizes into the ParamReader interface: fill passes the
 * characteristics and list straight to it and returns its int result.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.vs.libvideo_v2.cam.abs.HECameraKey;
import sg.vs.libvideo_v2.cam.abs.HEDeviceParam;

public final class CameraDeviceParamMapper implements HECameraKey.ParamReader {
    @Override
    public final int fill(CameraCharacteristics2 cameraCharacteristics2, List list) {
        return HEDeviceParam.queryPreviewSizes(cameraCharacteristics2, list);
    }
}
