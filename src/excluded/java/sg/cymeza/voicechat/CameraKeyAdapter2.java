/*
 * Supplies this camera key's value by handing the characteristics and list to
 * HEDeviceParam.queryExposureCompensation and returning its int result unchanged.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.vs.libvideo_v2.cam.abs.HECameraKey;
import sg.vs.libvideo_v2.cam.abs.HEDeviceParam;

public final class CameraKeyAdapter2 implements HECameraKey.CameraKeyProvider {

  @Override
  public final int fill(CameraCharacteristics2 cameraCharacteristics2, List list) {

    return HEDeviceParam.queryExposureCompensation(cameraCharacteristics2, list);
  }
}
