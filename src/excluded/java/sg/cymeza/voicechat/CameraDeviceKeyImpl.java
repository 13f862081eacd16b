/*
 * Adapts HEDeviceParam.queryStabilization to HECameraKey.ParamReader, passing the characteristics
 * and key list straight through and returning its int result.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.vs.libvideo_v2.cam.abs.HECameraKey;
import sg.vs.libvideo_v2.cam.abs.HEDeviceParam;

public final class CameraDeviceKeyImpl implements HECameraKey.ParamReader {
    @Override
    public final int fill(CameraCharacteristics2 characteristics, List keys) {
        return HEDeviceParam.queryStabilization(characteristics, keys);
    }
}
