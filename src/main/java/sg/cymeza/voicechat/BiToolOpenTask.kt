/*
 * Opens the BI debug tool. On the first run it marks target opened and calls BiToolConfig.init
 * reflectively. It then either registers an OverlayPermissionObserver on the process lifecycle and
 * keeps it on target, or, when enableBiTool is false, calls BootstrapInitializer.syncUserInfo. Any
 * throwable is caught and shown as a toast only in debug mode.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import kotlin.jvm.internal.Ref
import sg.dalvadex.live.debugtool.bitools.BiToolConfig

class BiToolOpenTask(val target: BootstrapInitializer, val enableBiTool: Boolean) : () -> Unit {
    override fun invoke() {
        try {
            if (!target.opened) {
                // Marked before init runs, so a failing init is not retried on later runs.
                target.opened = true

                // Initialize BiToolConfig reflectively; failures are ignored.
                try {
                    BiToolConfig.DEFAULT_FLAGS
                    BiToolConfig::class.java
                        .getMethod("init")
                        .invoke(null)
                } catch (e: Throwable) {
                }
            }

            val ref = Ref.BooleanRef()
            if (enableBiTool) {
                val observer = OverlayPermissionObserver(target, ref)
                androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
                target.lifecycleListener = observer
                return
            }

            BootstrapInitializer.syncUserInfo()
            return
        } catch (e: Throwable) {
            if (AppContextHolder.debugMode) {
                ToastUtils.showToast(Toast.LENGTH_SHORT, "Open BITool failed: ${e.message}")
            }
        }
    }
}
