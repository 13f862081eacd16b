/*
 * Reads camera parameters by passing the characteristics and list to HEDeviceParam.addFacingFront
 * and returning its result.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.vs.libvideo_v2.cam.abs.HECameraKey;
import sg.vs.libvideo_v2.cam.abs.HEDeviceParam;

public final class CameraParamAdapter implements HECameraKey.ParamReader {

    @Override
    public int fill(CameraCharacteristics2 acs, List params) {
        return HEDeviceParam.addFacingFront(acs, params);
    }
}
