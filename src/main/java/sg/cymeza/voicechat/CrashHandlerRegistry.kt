package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * State of the crash protection: the callbacks, the strategy that finishes a failing activity, and the
 * hook on ActivityThread's handler that hands lifecycle-message failures to that strategy.
 */
object CrashHandlerRegistry {
    private const val LAUNCH_ACTIVITY = 100
    private const val PAUSE_ACTIVITY = 101
    private const val PAUSE_ACTIVITY_FINISHING = 102
    private const val STOP_ACTIVITY_SHOW = 103
    private const val STOP_ACTIVITY_HIDE = 104
    private const val RESUME_ACTIVITY = 107
    private const val EXECUTE_TRANSACTION = 159

    @JvmField
    var installed: Boolean = false

    @JvmField
    var infoProvider: CrashExceptionHandler? = null

    @JvmField
    var javaExceptionHandlerStrategy: MessageHandler2? = null

    @JvmStatic
    fun installStrategy() {
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null)
        val mHField = activityThreadClass.getDeclaredField("mH")
        mHField.isAccessible = true
        val mH = mHField.get(activityThread) as Handler
        val callbackField = Handler::class.java.getDeclaredField("mCallback")
        callbackField.isAccessible = true
        callbackField.set(mH, Handler.Callback { msg -> handleLifecycleMessage(mH, msg) })
    }

    private fun handleLifecycleMessage(mH: Handler, msg: Message): Boolean {
        val strategy = javaExceptionHandlerStrategy ?: return false
        when (msg.what) {
            LAUNCH_ACTIVITY, EXECUTE_TRANSACTION, RESUME_ACTIVITY, PAUSE_ACTIVITY, PAUSE_ACTIVITY_FINISHING,
            STOP_ACTIVITY_SHOW, STOP_ACTIVITY_HIDE -> {
                try {
                    mH.handleMessage(msg)
                } catch (e: Throwable) {
                    when (msg.what) {
                        LAUNCH_ACTIVITY, EXECUTE_TRANSACTION -> strategy.onStartActivityMessage(msg)
                        RESUME_ACTIVITY -> strategy.onResumeActivityMessage(msg)
                        PAUSE_ACTIVITY, PAUSE_ACTIVITY_FINISHING -> strategy.onPauseActivityMessage(msg)
                        else -> strategy.onStopActivityMessage(msg)
                    }
                    dispatchCaught(e)
                }
                return true
            }
        }
        return false
    }

    /** Bandages an exception the config lists as normal, otherwise hands it to the limitation check. */
    @JvmStatic
    fun dispatchCaught(e: Throwable) {
        val provider = infoProvider ?: return
        if (isChoreographerException(e)) {
            provider.onMayBeBlackScreen(e)
            return
        }
        val normal = ConfigParser.Holder.INSTANCE.config?.items
        val text = e.toString()
        if (normal != null && normal.any { it is String && it.isNotEmpty() && text.contains(it) }) {
            provider.onBandageExceptionHappened(e)
        } else {
            provider.onSkipLimitationConfig(e)
        }
    }

    /** Keeps the main looper running after a crash on the main thread. */
    @JvmStatic
    fun enterSafeMode() {
        infoProvider?.onEnterSafeMode()
        while (true) {
            try {
                Looper.loop()
            } catch (e: Throwable) {
                dispatchCaught(e)
            }
        }
    }

    private fun isChoreographerException(e: Throwable): Boolean {
        val stack = e.stackTrace ?: return false
        for (i in stack.size - 1 downTo maxOf(0, stack.size - 20)) {
            val element = stack[i]
            if (element.className == "android.view.Choreographer" && element.methodName == "doFrame") {
                return true
            }
        }
        return false
    }
}
