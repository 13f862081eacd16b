package sg.dalvadex.live.performance.crash

import android.os.MessageQueue

/** Installs the deferred crash-protection hooks the first time the main thread goes idle. */
class DeferredIdleHandler : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        for (hook in CrashProtectionModule.deferredHooks) {
            if (hook.isEnabled()) {
                hook.install()
            }
        }
        return false
    }
}
