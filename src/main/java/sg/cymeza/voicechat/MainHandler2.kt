package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper

/**
 * Posts work to the main thread's looper.
 */
object MainHandler2 {

    @JvmStatic
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    @JvmStatic
    fun post2(runnable: Runnable) {
        handler.post(runnable)
    }

    @JvmStatic
    fun postDispatch(runnable: Runnable) {
        handler.post(runnable)
    }

    /** Null is taken, as Handler takes it (a view's setText can post before its fields are set), and posts nothing. */
    @JvmStatic
    fun postDelayed(runnable: Runnable?, delayMillis: Long) {
        if (runnable != null) {
            handler.postDelayed(runnable, delayMillis)
        }
    }

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        if (isMainThread()) {
            runnable.run()
        } else {
            handler.post(runnable)
        }
    }

    @JvmStatic
    fun removeCallbacks(runnable: Runnable?) {
        if (runnable != null) {
            handler.removeCallbacks(runnable)
        }
    }

    @JvmStatic
    fun remove(runnable: Runnable?) {
        removeCallbacks(runnable)
    }

    @JvmStatic
    fun cancel(runnable: Runnable?) {
        removeCallbacks(runnable)
    }
}
