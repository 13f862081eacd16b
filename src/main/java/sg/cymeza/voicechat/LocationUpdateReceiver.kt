package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import sg.dalvadex.live.amap.module.proto.LocationInfo

/** Takes the location another process saved (LocationStorage's update broadcast) as this process's last location. */
class LocationUpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != "sg.cymeza.voicechat.action_location_update") return
        @Suppress("DEPRECATION")
        val info = intent.getParcelableExtra<LocationInfo>("extra_location_info") ?: return
        LocationStorage.lastLocation = info
        LogFacade.info("LocationStorage", "location update received: $info")
    }
}
