package sg.cymeza.voicechat

/**
 * Runs [task] once, when the posting thread's queue goes idle or when the timeout posted by the
 * caller fires, whichever comes first. [cancel] disarms it so it can be armed again.
 */
class DeferredIdleTask(val tag: String) {
    var task: (() -> Any?)? = null

    /** True once the task ran, or was taken by one of the two triggers. */
    @JvmField
    @Volatile
    var scheduled = false

    @JvmField
    val onIdle: () -> Unit = { task?.invoke() }

    @JvmField
    val idleHandler = IdleTimeoutHandler(this, tag)

    @JvmField
    val timeoutRunnable = Runnable {
        if (!scheduled) {
            LogFacade.info("IdleHandlerWithTimeout", "tag:$tag, run in timeout")
            scheduled = true
            onIdle()
        }
    }

    fun cancel() {
        ThreadUtils2.removeCallbacks(timeoutRunnable)
        android.os.Looper.myQueue().removeIdleHandler(idleHandler)
        scheduled = false
    }
}
