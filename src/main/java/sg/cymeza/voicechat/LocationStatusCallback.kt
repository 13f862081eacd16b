package sg.cymeza.voicechat

import sg.dalvadex.live.home.location.LocManager

/**
 * Told by LocationStatusReceiver when the location providers or the locale change. [kind] 1
 * refreshes the user's location while [activity] is alive and location is on.
 */
class LocationStatusCallback(private val activity: CompatBaseActivity<*>, private val kind: Int) {
    fun onStatusChanged(action: String?) {
        if (kind != 1 || activity.isFinishingOrDestroyed()) {
            return
        }
        LogFacade.info("LocationStatusCallback", "onStatusChanged action=$action")
        if (LocationUtils.isLocationEnabled()) {
            LocManager.tryUpdateLocation()
        }
    }
}
