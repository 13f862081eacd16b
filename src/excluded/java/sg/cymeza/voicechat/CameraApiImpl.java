/*
 * Provides the legacy android.hardware.Camera backend behind ConfigProvider4. It reports a size of
 * 1, builds Camera1Characteristics records filled with default values, and creates a
 * CameraController after recording API level 1 in MediaReporter. Camera ids are listed as decimal
 * index strings. A listing failure yields null, and the static errorLogged flag ensures only the
 * first failure in the process is reported with its stack.
 */
package sg.cymeza.voicechat;

import android.hardware.Camera;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public final class CameraApiImpl implements ConfigProvider4 {
    /**
     * Static, so once set it suppresses stack reporting for every later getNames failure in the
     * process; those failures are still written to the debug log.
     */
    public static boolean errorLogged;

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final CameraCharacteristics2 findEntry(String string) {
        Logger5.info("HECameraApi", "createCharacteristics cameraIndex:" + string);
        Camera1Characteristics result = new Camera1Characteristics();
        // The "-1" placeholder is overwritten with the argument at the end; the fields in between
        // get zero defaults, except zoomBase, which is 100.
        result.cameraId = "-1";
        result.focusPoint = new Resolution(0);
        result.meteringPoint = new Resolution(0);
        result.zoomBase = 100;
        result.flags = 0;
        result.pendingState = new AtomicInteger(0);
        result.faceDetectMode = 0;
        result.exposureValue = 0;
        result.cameraId = string;
        return result;
    }

    @Override
    public final MediaEngineCallback getStorage() {
        Logger5.debug("HECameraApi", "createCamera");
        // Recorded before the controller is built, so the report reflects this backend even if
        // construction fails.
        MediaReporter.cameraOpenApiLevel = 1;
        return new CameraController();
    }

    @Override
    public final String[] getNames(int i) {
        try {
            int cameras = Camera.getNumberOfCameras();
            String[] result = new String[cameras];
            for (int i2 = 0; i2 < cameras; i2++) {
                // The ids are plain indices: a device with two cameras yields {"0", "1"}.
                result[i2] = "" + i2;
            }
            // Zero cameras is treated as an error and caught below, so callers receive null rather
            // than an empty array.
            if (cameras == 0) throw new RuntimeException("EmptyDeviceList");
            Logger5.debug("HECameraApi", "getDeviceIdList:" + i + ";deviceSize:" + cameras);
            return result;
        } catch (Exception e) {
            if (!errorLogged) {
                MediaReporter.reportCameraExceptionWithStack(1, e);
                errorLogged = true;
            }
            Logger5.debug("HECameraApi", "getDeviceIdList:" + Log.getStackTraceString(e));
            // null is the single failure signal, covering both an empty device list and any
            // exception from the Camera API.
            return null;
        }
    }
}
