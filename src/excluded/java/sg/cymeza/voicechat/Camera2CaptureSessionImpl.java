/*
 * Opens a capture session on the wrapped CameraDevice and picks one of three kinds from the setup.
 * A given input configuration gives a reprocessable session, session type 1 gives a constrained
 * high-speed session, and anything else gives an ordinary output-configuration session. The
 * caller's executor and state callback are wrapped in one adapter, and callbacks go to the handler
 * from the session arguments. A platform CameraAccessException is rethrown as the compat
 * exception.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.InputConfiguration;
import android.os.Handler;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.List;

public class Camera2CaptureSessionImpl extends BaseCameraDeviceImpl {
    public Camera2CaptureSessionImpl(CameraDevice device, CameraSessionUtils.SessionArgs sessionArgs) {
        super(device, sessionArgs);
    }

    @Override
    public void createSession(CaptureSessionSetup config) throws CameraAccessExceptionCompat {
        CameraDevice cameraDevice = this.device;
        // Checks the device and setup before any session is requested.
        CameraSessionUtils.checkSession(cameraDevice, config);
        CaptureSessionSetup.Details details = config.details;
        SessionStateCallbacks.Adapter callback = new SessionStateCallbacks.Adapter(details.getExecutor(), details.getStateCallback());
        List<CaptureOutput> outputs = details.getOutputs();
        Handler handler = ((CameraSessionUtils.SessionArgs) this.sessionArgs).handler;
        InputConfigWrapper inputConfig = details.getInputConfig();
        try {
            // The input configuration is tested first, so a reprocessable setup wins even when the
            // session type is 1.
            if (inputConfig != null) {
                InputConfiguration inputConfiguration = (InputConfiguration) inputConfig.impl.get();
                // getClass() throws NullPointerException when the wrapped InputConfiguration is
                // null, so a null never reaches the device call.
                inputConfiguration.getClass();
                cameraDevice.createReprocessableCaptureSessionByConfigurations(inputConfiguration, CaptureSessionSetup.toOutputConfigurations(outputs), callback, handler);
            }
            else if (details.getSessionType() == 1) {
                cameraDevice.createConstrainedHighSpeedCaptureSession(CameraSessionUtils.toConstrainedList(outputs), callback, handler);
            } else {
                cameraDevice.createCaptureSessionByOutputConfigurations(CaptureSessionSetup.toOutputConfigurations(outputs), callback, handler);
            }
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }
}
