/*
 * Reports which sets of camera ids the platform lets run at the same time, through the
 * cameraManager inherited from CameraManagerBase.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.Set;

public final class ConcurrentCameraIdsProvider extends CameraManagerBase {
    @Override
    public final Set<Set<String>> getConcurrentCameraIds() throws CameraAccessExceptionCompat {
        try {
            return cameraManager.getConcurrentCameraIds();
        } catch (CameraAccessException e) {
            // The platform CameraAccessException is rethrown as the androidx compat type, so
            // callers handle only the exception this method declares.
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

    public ConcurrentCameraIdsProvider(Context context, CameraManagerAccess.CameraSettingsHolder cameraSettingsHolder) {
        super(context, cameraSettingsHolder);
    }
}
