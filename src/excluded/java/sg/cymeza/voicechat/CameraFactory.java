/*
 * Camera factory contract: a nested initializer builds the factory from a context, thread config,
 * selection config and a nanosecond duration. The factory then hands out camera implementations by
 * id, a repository handle, a state registry and the available camera ids.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;

import java.util.LinkedHashSet;

public interface CameraFactory {

    CameraRepositoryHandle getCameraRepository();

    interface CameraInitializer {
        CameraFactoryInstance create(Context context, CameraThreadConfigImpl cameraThreadConfig, CameraSelectionConfig cameraStateRegistry, long durationNs) throws InitializationException;
    }

    Camera2CameraImpl getCameraImpl(String cameraId) throws CameraUnavailableException;

    CameraStateManager getCameraStateRegistry();

    LinkedHashSet getAvailableCameraIds();
}
