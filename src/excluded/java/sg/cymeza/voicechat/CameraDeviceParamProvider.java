package sg.cymeza.voicechat;

import java.util.List;

import sg.vs.libvideo_v2.cam.abs.HECameraKey;
import sg.vs.libvideo_v2.cam.abs.HEDeviceParam;

public final class CameraDeviceParamProvider implements HECameraKey.ParamReader {
   @Override
   public final int fill(CameraDeviceInfo info, List params) {
      // The result comes straight from HEDeviceParam.
      return HEDeviceParam.queryFlashSupported(info, params);
   }
}
