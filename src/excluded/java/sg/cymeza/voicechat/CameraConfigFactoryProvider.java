/*
 * Supplies CameraX with a use-case config factory, building a new CameraConfigFactory from the
 * given context on each call.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import androidx.camera.core.impl.UseCaseConfigFactory;

public final class CameraConfigFactoryProvider implements UseCaseConfigFactory.y {
    @Override // androidx.camera.core.impl.UseCaseConfigFactory.y
    public final CameraConfigFactory z(Context context) {
        return new CameraConfigFactory(context);
    }
}
