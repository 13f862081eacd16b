/*
 * Implements camera access for the compat layer by passing each call straight to the platform
 * camera manager that the superclass holds as cameraManager. Each platform CameraAccessException
 * is converted into a CameraAccessExceptionCompat.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.impl.utils.executor.SequentialExecutor;

public class CameraManagerCompatImpl extends Camera2CompatImpl {
    @Override
    public final CameraCharacteristics getCameraCharacteristics(String id) throws CameraAccessExceptionCompat {
        try {
            return this.cameraManager.getCameraCharacteristics(id);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

    @Override
    public final void openCamera(String cameraId, SequentialExecutor executor, CameraDevice.StateCallback callback) {
        try {
            try {
                this.cameraManager.openCamera(cameraId, executor, callback);
            } catch (CameraAccessException e) {
                // The outer handler catches the converted exception right away and rethrows it as
                // it is, so it still reaches the caller even though openCamera declares no checked
                // exceptions.
                throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
            }
        } catch (Throwable t) {
            // rethrowUnchecked never returns; the throw keyword here only satisfies the compiler.
            // Any other throwable from openCamera, such as a runtime exception, passes through
            // unchanged.
            throw rethrowUnchecked(t);
        }
    }

    public CameraManagerCompatImpl(Context context, CameraManagerFactory.CameraSettingsHolder cameraSettings) {
        super(context, cameraSettings);
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
