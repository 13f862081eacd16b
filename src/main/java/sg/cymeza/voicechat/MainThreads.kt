package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread: at once when already there, otherwise posted. */
object MainThreads {

    @JvmField
    val handlerLazy: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun getHandler(): Handler = handlerLazy.value

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            getHandler().post(runnable)
        }
    }

    @JvmStatic
    fun runDelayed(delayMillis: Long, runnable: Runnable) {
        getHandler().postDelayed(runnable, delayMillis)
    }
}
