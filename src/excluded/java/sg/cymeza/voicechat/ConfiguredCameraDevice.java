/*
 * Opens a camera2 capture session on the device held by the superclass from a single
 * SessionConfiguration object, and rethrows the platform CameraAccessException as the compat
 * exception that createSession declares.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.Objects;

public final class ConfiguredCameraDevice extends Camera2CaptureSessionImpl {
    public ConfiguredCameraDevice(CameraDevice device, CameraDeviceSupport.StateCallbackHolder stateCallback)  {
        super(device, stateCallback);
    }


    @Override
    public final void createSession(SessionConfigHolder config) throws CameraAccessExceptionCompat {
        // The holder's wrapped value must unwrap to a platform SessionConfiguration; any other
        // type fails the cast, and a null is rejected before the device is called.
        SessionConfiguration sessionConfiguration = (SessionConfiguration)config.wrapped.unwrap();
        Objects.requireNonNull(sessionConfiguration);
        try {
            cameraDevice.createCaptureSession(sessionConfiguration);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }
}
