/*
 * Builds a CameraDeviceFactory from the given context, options and set, and rethrows a
 * CameraUnavailableException from construction as the InitializationException the provider
 * contract declares.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;

import java.util.Set;

public final class CameraFactoryProvider implements CameraFactory.Provider {
    @Override
    public final CameraDeviceFactory create(Context context, Object options, Set set) throws InitializationException {
        try {
            return new CameraDeviceFactory(context, options, set);
        } catch (CameraUnavailableException e) {
            throw new InitializationException(e);
        }
    }
}
