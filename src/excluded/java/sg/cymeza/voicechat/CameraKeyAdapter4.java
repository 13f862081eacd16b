/*
 * Adapts the zoom capability query to HECameraKey.ParamReader, returning whatever
 * HEDeviceParam.queryZoomSupported reports for the given characteristics and list.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.vs.libvideo_v2.cam.abs.HECameraKey;
import sg.vs.libvideo_v2.cam.abs.HEDeviceParam;

public final class CameraKeyAdapter4 implements HECameraKey.ParamReader {
    @Override
    public final int fill(CameraCharacteristics2 characteristics, List list) {
        return HEDeviceParam.queryZoomSupported(characteristics, list);
    }
}
