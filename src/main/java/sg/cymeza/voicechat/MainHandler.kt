package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper

/** A Handler on a given looper; the companion posts runnables on one shared main-thread handler. */
open class MainHandler(looper: Looper) : Handler(looper) {
    companion object {
        private val main: Handler by lazy { Handler(Looper.getMainLooper()) }

        fun post(task: Runnable): Boolean = main.post(task)

        fun postDelayed(task: Runnable, delayMs: Long): Boolean = main.postDelayed(task, delayMs)

        fun remove(task: Runnable) = main.removeCallbacks(task)

        fun removeCallbacks(task: Runnable) = main.removeCallbacks(task)
    }
}
