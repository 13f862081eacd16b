package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper

class DeferredReleaser {
    private val deferred = mutableListOf<Releasable>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val releaseTask = DeferredReleaserRunnable(this, 2)

    interface Releasable {
        fun release()
    }

    object MainThreadAssert {
        fun assertMainThread() {
            // Compares loopers, so this throws on every thread except the main one, even a
            // background thread that has its own looper.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalStateException("DeferredReleaser only work in main thread")
            }
        }
    }
}
