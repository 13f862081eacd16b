package sg.cymeza.voicechat

import android.content.Context
import androidx.camera.core.CameraX
import kotlin.jvm.internal.Lambda

/**
 * Stores the initialized CameraX and the application context in the shared camera provider.
 */
class CameraXInitCallback(val context: Context) :
    Lambda<CameraProviderHolder>(1),
    (CameraX) -> CameraProviderHolder {
        /**
         * Writes into the single shared holder, so each call overwrites earlier values, then
         * returns that same instance.
         */
        override fun invoke(cameraX: CameraX): CameraProviderHolder {
            CameraProviderHolder.shared.cameraX = cameraX
            CameraProviderHolder.shared.context = ContextResolver.resolveContext(context)
            return CameraProviderHolder.shared
        }
    }
