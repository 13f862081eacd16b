/*
 * Holds a list of Releasable objects, a Handler on the main looper and a ViewTaskRunnable built
 * from this object.
 */
package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper

class DeferredReleaser {
    val deferred = mutableListOf<Releasable>()
    val mainHandler = Handler(Looper.getMainLooper())
    val releaseTask = ViewTaskRunnable(this, 2)

    interface Releasable {
        fun release()
    }

    object MainThreadAssert {
        fun assertMainThread() {
            // myLooper is null on threads with no looper, so those threads also fail this check
            // and throw.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalStateException("DeferredReleaser only work in main thread")
            }
        }
    }
}
