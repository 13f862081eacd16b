/*
 * Runnable that performs one of two cleanup actions picked by kind, casting session and surface to
 * the types that action needs.
 */
package sg.cymeza.voicechat

import androidx.camera.camera2.internal.ProcessingCaptureSession
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.g

class CaptureCleanupTask(val kind: Int,
                         val session: Any,
                         val surface: Any?
) : Runnable {

    override fun run() {

        // Any nonzero kind takes the callback path; each cast throws ClassCastException if session
        // is not of the expected type, while a null surface is accepted.
        if (kind != 0) {
            val callback = session as RequestBatch.Callback
            val completedCallback = callback as RequestBatch.CompletedCallback
            completedCallback.onCompleted()
        } else {
            val session = session as ProcessingCaptureSession
            val surface = surface as DeferrableSurface?
            g.z(session.v)

            if (surface != null) {
                surface.y()
            }
        }

    }

}
