/*
 * Plugs camera API level 2 into the ConfigProvider4 contract. getSize reports 2, findEntry wraps a
 * device id in a Camera2Character, and getStorage records level 2 in MediaReporter before
 * returning a new Camera2Impl. getNames reads the device ids from the system CameraManager and
 * returns null when they cannot be read.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraManager;
import android.util.Log;

import java.util.Arrays;

import sg.vs.libvideo_v2.cam.camera2.Camera2Character;

public final class Camera2Api implements ConfigProvider4 {
    /**
     * Static flag set after the first report, so later getNames failures are only logged unless
     * something resets it.
     */
    public static boolean reportedError = false;

    @Override
    public final int getSize() {
        return 2;
    }

    @Override
    public final CameraCharacteristics2 findEntry(final String s) {
        Logger5.debug("HECamera2Api", "createCharacteristics deviceId:" + s);
        return new Camera2Character(s);
    }

    @Override
    public final MediaEngineCallback getStorage() {
        Logger5.debug("HECamera2Api", "createCamera");
        MediaReporter.cameraOpenApiLevel = 2;
        return new Camera2Impl();
    }

    @Override
    public final String[] getNames(final int i) {
        try {
            final CameraManager cameraManager = (CameraManager) AppContext.context.getSystemService("camera");
            String[] cameraIdList;
            if (cameraManager != null) {
                cameraIdList = cameraManager.getCameraIdList();
            } else {
                cameraIdList = null;
            }
            // A null manager or an empty id list becomes an exception, so it takes the same
            // report, log and return-null path as a real failure.
            if (cameraIdList == null || cameraIdList.length == 0) {
                throw new RuntimeException("EmptyDeviceList");
            }
            Logger5.info("HECamera2Api", "getDeviceIdList cameraApi:" + i + ";deviceIdList:" + Arrays.toString(cameraIdList));
            return cameraIdList;
        } catch (Exception ex) {
            if (!Camera2Api.reportedError) {
                MediaReporter.reportCameraExceptionWithStack(2, ex);
                Camera2Api.reportedError = true;
            }
            Logger5.info("HECamera2Api", "getDeviceIdList:" + Log.getStackTraceString(ex));
            return null;
        }
    }
}
