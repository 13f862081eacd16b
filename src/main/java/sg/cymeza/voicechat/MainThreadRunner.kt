/*
 * Runs actions on the main thread through a single main-looper Handler that is created lazily.
 */
package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper

object MainThreadRunner {

    val handlerHolder = lazy { Handler(Looper.getMainLooper()) }

    /**
     * Always posts, even on the main thread, so the action never runs inline and waits at least
     * delayMs.
     */
    fun runDelayed(delayMs: Long, action: () -> Unit) {
        getHandler().postDelayed({ action() }, delayMs)
    }

    @JvmStatic
    fun runOnMainThread(action: () -> Unit) {
        // On the main looper the action runs immediately. Elsewhere it is queued.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action()
        } else {
            getHandler().post { action() }
        }
    }

    fun getHandler(): Handler = handlerHolder.value
}
