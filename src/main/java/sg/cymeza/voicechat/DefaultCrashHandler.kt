package sg.cymeza.voicechat

import android.os.Looper

/** Default uncaught-exception handler of the crash protection: reports, then keeps the main thread alive. */
class DefaultCrashHandler : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        CrashHandlerRegistry.infoProvider?.onUncaughtExceptionHappened(t, e)
        if (t === Looper.getMainLooper().thread) {
            CrashHandlerRegistry.dispatchCaught(e)
            CrashHandlerRegistry.enterSafeMode()
        }
    }
}
