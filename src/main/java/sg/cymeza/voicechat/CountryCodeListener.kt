package sg.cymeza.voicechat

import sg.dalvadex.live.amap.module.proto.LocationInfo

/** The location service: locates the device, keeps the last location and the location params. */
interface CountryCodeListener {
    fun refreshLocation()

    fun saveParams(params: Map<String, Any?>)

    fun registerLocationReceiver()

    fun getStringParam(key: String, defValue: String): String

    fun getDeviceLocation(): LocationInfo?

    fun requestLocation(locationResult: (LocationInfo) -> Unit)

    /** Locates the device, again even when a recent location is known if [force] is set. */
    fun locate2(force: Boolean, listener: (LocationInfo) -> Unit)

    /** Stops locating: pending requests and listeners are dropped. */
    fun stop()
}
