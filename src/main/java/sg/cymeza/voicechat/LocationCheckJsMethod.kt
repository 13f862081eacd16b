/*
 * Handles the bridge's "checkLocationPermission" call. With coarse permission it requests a
 * location at once; otherwise it asks for permission and requests a location only if it is
 * granted. Every path ends in notifyLocation, which converts the coordinates and sends them
 * through the callback's success path.
 */
package sg.cymeza.voicechat

import org.json.JSONObject
import sg.dalvadex.live.amap.module.proto.LocationInfo

class LocationCheckJsMethod(webWrapper: JsBridgeHost) : BaseJSNativeMethod(webWrapper) {

    @JvmField
    val bridge: JsBridgeHost = webWrapper

    override fun getName(): String = "checkLocationPermission"

    override fun handle(params: JSONObject, callback: JsBridgeResponder) {
        LogFacade.info("JSNativeLocationCheck", "handleMethodCall")
        if (LocationUtils.hasCoarsePermission()) {
            LocationUtils.requestLocation(false) { info -> notifyLocation(info, callback) }
        } else {
            val activity = bridge.getActivity()
            LocationUtils.requestPermission(activity) { granted ->
                if (granted) {
                    LocationUtils.requestLocation(false) { info -> notifyLocation(info, callback) }
                } else {
                    // A denied permission is still answered on the success path, only with result
                    // -1.
                    notifyLocation(null, callback)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun notifyLocation(info: LocationInfo?, callback: JsonResultListener?) {
            val lat = info?.latitude
            val lng = info?.longitude
            LogFacade.info("JSNativeLocationCheck", "notifyLocation latitude: $lat, longitude: $lng")
            // Result is -1 only when no location came back; then both coordinates fall back to 0
            // and are sent as 0.0.
            val result = if (info == null) -1 else 1
            val response = JSONObject()
            response.put("result", result)
            // Coordinates arrive as integer micro-degrees
            response.put("latitude", (info?.latitude ?: 0) / 1_000_000.0)
            // Dividing by a Double gives decimal degrees, e.g. 1,352,000 becomes 1.352 and
            // -500,000 becomes -0.5.
            response.put("longitude", (info?.longitude ?: 0) / 1_000_000.0)
            // With a null callback the response is built but never delivered.
            callback?.onSuccess(response)
        }
    }
}
