/*
 * Wraps the platform camera manager for opening cameras, availability callbacks and
 * characteristics lookup, and turns one known API 28 failure into CameraAccessExceptionCompat.
 * openCamera and getCameraCharacteristics both pass stray RuntimeExceptions to isCameraAccessBug.
 * A match is rethrown as CameraAccessExceptionCompat with code 10001, and anything else is
 * rethrown unchanged.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.os.Build;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.impl.utils.executor.SequentialExecutor;

public class Camera2CompatImpl extends CameraManagerFactory {
    public Camera2CompatImpl(Context context, CameraManagerFactory.CameraSettingsHolder cameraSettingsHolder) {
        super(context, cameraSettingsHolder);
    }

    // Detects the bare RuntimeException thrown from _enableShutterSound on API 28
    public static boolean isCameraAccessBug(RuntimeException runtimeException) {
        boolean matches = false;
        // Only an exact RuntimeException on SDK 28 qualifies. A subclass such as
        // IllegalStateException fails the class equality test and is never mapped.
        if (Build.VERSION.SDK_INT == 28 && runtimeException.getClass().equals(RuntimeException.class)) {
            StackTraceElement[] stackTrace = runtimeException.getStackTrace();
            // Only the top stack frame's method name is compared.
            if (stackTrace != null && "_enableShutterSound".equals(stackTrace[0].getMethodName())) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public void openCamera(String cameraId, SequentialExecutor sequentialExecutor,
                           CameraDevice.StateCallback stateCallback) {
        try {
            try {
                cameraManager.openCamera(cameraId, sequentialExecutor, stateCallback);
            } catch (CameraAccessException e) {
                // The checked platform exception is converted to its compat form so callers handle
                // one exception type.
                throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
            } catch (IllegalArgumentException | SecurityException e) {
                // These two are caught ahead of the general RuntimeException branch, so they are
                // rethrown as is and never tested against the shutter-sound case.
                throw e;
            } catch (RuntimeException e2) {
                if (isCameraAccessBug(e2)) {
                    throw new CameraAccessExceptionCompat(10001, e2);
                }
                throw e2;
            }
        } catch (Throwable th) {
            // Every throwable, including the checked CameraAccessExceptionCompat, passes through
            // sneakyThrow, so it propagates even though openCamera declares no checked exceptions.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void registerAvailabilityCallback(SequentialExecutor sequentialExecutor,
                                             Camera2CameraImpl.y availabilityCallback) {
        cameraManager.registerAvailabilityCallback(sequentialExecutor, availabilityCallback);
    }

    @Override
    public final void unregisterAvailabilityCallback(Camera2CameraImpl.y availabilityCallback) {
        cameraManager.unregisterAvailabilityCallback(availabilityCallback);
    }

    @Override
    public CameraCharacteristics getCameraCharacteristics(String cameraId) throws CameraAccessExceptionCompat {
        try {
            return super.getCameraCharacteristics(cameraId);
        } catch (RuntimeException e) {
            if (isCameraAccessBug(e)) {
                throw new CameraAccessExceptionCompat(10001, e);
            }
            throw e;
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
