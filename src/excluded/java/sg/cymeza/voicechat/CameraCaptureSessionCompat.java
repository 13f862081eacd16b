/*
 * Opens a camera2 capture session from a SessionConfigCompat, choosing a reprocessable,
 * constrained high-speed or regular session. The state callback is wrapped so it runs on the
 * configuration's executor, while camera2 itself is given the handler kept in the base class's
 * HandlerParams.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.InputConfiguration;
import android.os.Handler;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.ArrayList;

public class CameraCaptureSessionCompat extends CameraDeviceCompatBase {
    public CameraCaptureSessionCompat(CameraDevice cameraDevice, CameraDeviceCompatBase.HandlerParams params) {
        super(cameraDevice, params);
    }

    @Override
    public void createCaptureSession(SessionConfigCompat sessionConfig) throws CameraAccessExceptionCompat {
        CameraDevice cameraDevice = this.cameraDevice;
        // The base class's checks run before any session call is made.
        CameraDeviceCompatBase.checkPreconditions(cameraDevice, sessionConfig);
        SessionConfigCompat.Impl sessionData = sessionConfig.impl;
        CaptureSessionCompat.StateCallbackExecutorWrapper callback = new CaptureSessionCompat.StateCallbackExecutorWrapper(sessionData.getExecutor(), sessionData.getStateCallback());
        ArrayList outputSurfaces = CameraDeviceCompatBase.unpackSurfaces(sessionData.getOutputConfigurations());
        final CameraDeviceCompatBase.HandlerParams handlerHolder = (CameraDeviceCompatBase.HandlerParams) this.implParams;
        final Handler handler = handlerHolder.handler;
        InputConfigWrapper inputConfig = sessionData.getInputConfiguration();
        try {
            // An input configuration takes precedence over the session type, so a reprocessable
            // session is created even when the type is 1.
            if (inputConfig != null) {
                InputConfiguration inputConfiguration = (InputConfiguration) inputConfig.impl.unwrap();
                // Throws NullPointerException here if the unwrapped configuration is null, before
                // camera2 is called.
                inputConfiguration.getClass();
                cameraDevice.createReprocessableCaptureSession(inputConfiguration, outputSurfaces, callback, handler);
            } else if (sessionData.getSessionType() == 1) {
                cameraDevice.createConstrainedHighSpeedCaptureSession(outputSurfaces, callback, handler);
            } else {
                try {
                    cameraDevice.createCaptureSession(outputSurfaces, callback, handler);
                } catch (CameraAccessException e) {
                    throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
                }
            }
        } catch (CameraAccessException e2) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e2);
        }
    }
}
