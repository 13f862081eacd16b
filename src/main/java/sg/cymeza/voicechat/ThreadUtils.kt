package sg.cymeza.voicechat

import android.os.Looper

/** Main-thread checks and posting, over {@link MainHandler2}. */
object ThreadUtils {
    @JvmStatic
    fun isMainThread(): Boolean = MainHandler2.isMainThread()

    @JvmStatic
    fun getMainThreadName(): String = Looper.getMainLooper().thread.name

    @JvmStatic
    fun post(runnable: Runnable) = MainHandler2.post(runnable)

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) = MainHandler2.postDelayed(runnable, delayMillis)

    @JvmStatic
    fun runDelayed(runnable: Runnable, delayMillis: Long) = MainHandler2.postDelayed(runnable, delayMillis)

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) = MainHandler2.runOnUiThread(runnable)

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) = MainHandler2.runOnUiThread(runnable)

    /** Runs the task at once on the calling thread. */
    @JvmStatic
    fun run(runnable: Runnable) = runnable.run()

    @JvmStatic
    fun removeCallbacks(runnable: Runnable?) = MainHandler2.removeCallbacks(runnable)

    @JvmStatic
    fun cancel(runnable: Runnable?) = MainHandler2.removeCallbacks(runnable)
}
