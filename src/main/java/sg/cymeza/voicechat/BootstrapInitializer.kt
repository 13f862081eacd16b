/*
 * Reacts to a boolean switch by detaching any process-lifecycle observer and scheduling a
 * BiToolOpenTask 500 ms later. Its companion copies the debug bridge's status into
 * FeatureSwitches.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.ProcessLifecycleOwner
import com.seldevik.bitool.DebugBridge
import com.seldevik.bitool.SafeDebugBridge

class BootstrapInitializer : BooleanListener3 {

    var lifecycleListener: LifecycleAwareListener? = null

    var opened: Boolean = false

    init {
        ScreenUtils.dpToPx(20)
    }

    override fun onChanged(enabled: Boolean) {
        // When the bridge is unavailable, nothing is removed or scheduled.
        if (!SafeDebugBridge.INSTANCE.isAvailable()) return
        // The also block runs even when no listener was set, so the field is always null
        // afterwards.
        lifecycleListener?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }.also { lifecycleListener = null }
        MainThreadRunner.runDelayed(500L, BiToolOpenTask(this, enabled))
    }

    companion object {
        fun syncUserInfo() {
            // A null status leaves both switches unchanged.
            SafeDebugBridge.INSTANCE.getStatus()?.let { status: DebugBridge.Status2 ->
                FeatureSwitches.passMsgEnabled = status.enabled
                FeatureSwitches.locationEnabled = status.count
            }
        }
    }
}
