package sg.cymeza.voicechat

import android.os.Build
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlin.jvm.internal.Ref

/**
 * Waits for the app to come back to the front with the overlay permission granted (the BI tool
 * draws over other apps), then syncs the tool state once and stops listening.
 */
class OverlayPermissionObserver(
    private val target: BootstrapInitializer,
    private val done: Ref.BooleanRef,
) : LifecycleAwareListener {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_RESUME || done.element) return
        val granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(AppContextHolder.getContext())
        if (!granted) return
        done.element = true
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        if (target.lifecycleListener === this) {
            target.lifecycleListener = null
        }
        BootstrapInitializer.syncUserInfo()
    }
}
