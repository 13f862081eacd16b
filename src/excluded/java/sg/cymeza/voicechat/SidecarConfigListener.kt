/*
 * Forwards each configuration change of the given activity to the sidecar compat object, passing
 * the activity and a value computed from it; low-memory callbacks do nothing.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.res.Configuration
import androidx.window.layout.SidecarCompat

class SidecarConfigListener(
    @JvmField val sidecarCompat: SidecarCompat,
    @JvmField val activity: Activity
) : ComponentCallbacks {

    override fun onConfigurationChanged(newConfig: Configuration) {
        sidecarCompat.v?.z(activity, sidecarCompat.a(activity))
    }

    override fun onLowMemory() {
    }
}
