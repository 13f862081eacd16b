package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Forwards location-provider and locale broadcasts to [callback] while [activity] is alive. */
class LocationStatusReceiver(
    private val activity: CompatBaseActivity<*>,
    private val callback: LocationStatusCallback
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (activity.isFinishingOrDestroyed()) {
            return
        }
        callback.onStatusChanged(intent?.action)
    }
}
