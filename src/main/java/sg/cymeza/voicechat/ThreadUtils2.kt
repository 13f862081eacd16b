package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

/**
 * Runs work on the main thread, and on the IM thread for the IM helpers.
 */
object ThreadUtils2 {

    @Volatile
    private var roomBridge: Any? = null

    @JvmStatic
    val mainThread: MainHandler2
        get() = MainHandler2

    @get:JvmName("getIsMainThread")
    @JvmStatic
    val isMainThread: Boolean
        get() = MainHandler2.isMainThread()

    @JvmStatic
    fun isMainThread(): Boolean = MainHandler2.isMainThread()

    @JvmStatic
    fun isUiThread(): Boolean = MainHandler2.isMainThread()

    @JvmStatic
    fun post(runnable: Runnable) = MainHandler2.post(runnable)

    @JvmStatic
    fun postToMainThread(runnable: Runnable) = MainHandler2.post(runnable)

    @JvmStatic
    fun postToMain(runnable: Runnable) = MainHandler2.post(runnable)

    @JvmStatic
    fun postOnUi(runnable: Runnable) = MainHandler2.post(runnable)

    @JvmStatic
    fun postOnMain(runnable: Runnable) = MainHandler2.post(runnable)

    @JvmStatic
    fun w(runnable: Runnable) = MainHandler2.post(runnable)

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) = MainHandler2.postDelayed(runnable, delayMillis)

    @JvmStatic
    fun postOnUiDelayed(runnable: Runnable, delayMillis: Long) = MainHandler2.postDelayed(runnable, delayMillis)

    @JvmStatic
    fun runDelayed(runnable: Runnable, delayMillis: Long) = MainHandler2.postDelayed(runnable, delayMillis)

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) = MainHandler2.runOnUiThread(runnable)

    @JvmStatic
    fun runOnUi(runnable: Runnable) = MainHandler2.runOnUiThread(runnable)

    @JvmStatic
    fun runOnMain(runnable: Runnable) = MainHandler2.runOnUiThread(runnable)

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) = MainHandler2.runOnUiThread(runnable)

    @JvmStatic
    fun runOnMainInit(runnable: Runnable) = MainHandler2.runOnUiThread(runnable)

    @JvmStatic
    fun execute(runnable: Runnable) = MainHandler2.runOnUiThread(runnable)

    @JvmStatic
    fun removeCallbacks(runnable: Runnable?) = MainHandler2.removeCallbacks(runnable)

    @JvmStatic
    fun remove(runnable: Runnable?) = MainHandler2.removeCallbacks(runnable)

    @JvmStatic
    fun cancel(runnable: Runnable?) = MainHandler2.removeCallbacks(runnable)

    @JvmStatic
    fun cancelCallbacks(runnable: Runnable?) = MainHandler2.removeCallbacks(runnable)

    @JvmStatic
    fun removeUiCallbacks(runnable: Runnable?) = MainHandler2.removeCallbacks(runnable)

    @JvmStatic
    fun postToBackground(runnable: Runnable) {
        AppExecutors.getInstance().execute(TaskType.BACKGROUND, runnable)
    }

    @JvmStatic
    fun runOrPost(runnable: Runnable) = ImHandlerUtils.runOrPost(runnable)

    @JvmStatic
    fun post2(runnable: Runnable) = ImHandlerUtils.post2(runnable)

    @JvmStatic
    fun postDelayed2(delayMillis: Long, runnable: Runnable) = ImHandlerUtils.postDelayed2(delayMillis, runnable)

    @JvmStatic
    fun removeTask(runnable: Runnable?) {
        if (runnable != null) {
            ImHandlerUtils.removeTask(runnable)
        }
    }

    @JvmStatic
    fun checkImThread() = ImHandlerUtils.checkImThread()

    @JvmStatic
    fun setBridge(bridge: Any?) {
        roomBridge = bridge
    }
}
