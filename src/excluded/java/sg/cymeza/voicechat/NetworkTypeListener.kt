/*
 * Maps each network change to a numeric network type, stores it on NetworkTimeouts and logs the
 * timeouts that follow from it. When NetworkTypeConfig.mode is 1, the type comes from the cached
 * active NetworkInfo. Otherwise NetworkStateUtil decides it.
 */
package sg.cymeza.voicechat

import android.net.ConnectivityManager
import android.net.NetworkInfo

class NetworkTypeListener : NoOpDataCallback() {
    override fun onNetworkChanged(networkType: Int) {
        // 1 = wifi, 2 / 3 = matching mobile subtypes, 5 = anything else
        val type: Int = if (NetworkTypeConfig.mode.value == 1) {
            val info: NetworkInfo? = NetworkInfoCache.getActiveNetworkInfo()
            // When there is no active network, the type falls into the catch-all value 5.
            if (info == null) {
                5
            } else {
                when (info.type) {
                    ConnectivityManager.TYPE_WIFI -> 1
                    ConnectivityManager.TYPE_MOBILE -> {
                        val subtype = info.subtype
                        // A mobile subtype that neither is2G nor is3G accepts also maps to 5.
                        if (NetworkInfoCache.is2G(subtype)) {
                            2
                        } else if (NetworkInfoCache.is3G(subtype)) {
                            3
                        } else {
                            5
                        }
                    }
                    else -> 5
                }
            }
        } else {
            NetworkStateUtil.getNetworkType()
        }
        LogHelper.logValue("setNetworkType=", type, "YYTimeouts")
        // The type is stored before the log below, so the timeouts it reports are read after the
        // new type is in place.
        NetworkTimeouts.networkType = type
        LogFacade.warn(
            "AppInitUtils",
            "network changed, connTimeout=" + NetworkTimeouts.getConnTimeout() +
                ", readTimeout=" + NetworkTimeouts.getReadTimeout() +
                ", dynamicTimeout=" + NetworkTimeouts.getDynamicTimeout(false)
        )
    }
}
