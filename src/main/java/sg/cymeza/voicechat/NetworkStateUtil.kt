package sg.cymeza.voicechat

import android.net.ConnectivityManager

/**
 * The mode is computed once, on first use, and then fixed for the life of the process.
 */
object NetworkStateUtil {
    @JvmField
    val modeLazy: Lazy<Any?> = lazy(LazyValueFactory(1))

    @JvmStatic
    fun reset() {
        // Only mode 1 has anything to release (the cached network info; updating from no manager
        // just clears it). Any other mode value, including null, makes this a no-op. The mode-2
        // release named a helper that exists nowhere; modeLazy (LazyValueFactory kind 1) yields
        // Unit, so neither branch runs today.
        when (modeLazy.value) {
            1 -> NetworkUtils2.updateCachedNetworkInfo(null)
        }
    }

    @JvmStatic
    fun isNetworkConnected(): Boolean {
        // Only mode 1 reads the cached network info. Every other mode, including null, falls back
        // to NetworkUtils.
        return when (modeLazy.value) {
            1 -> NetworkUtils2.getActiveNetworkInfoCached()?.isConnectedOrConnecting ?: false
            else -> NetworkUtils.isNetworkConnected()
        }
    }

    /**
     * get net condition
     *
     * @return fight, 2g, 3g, 4g and wifi
     */
    @JvmStatic
    fun getNetworkType(): String {
        return when (modeLazy.value) {
            // The checks run in order and the first match wins. A null or non-mobile network
            // passes subtype -1 to the subtype checks, and any throw yields "fight", the same as
            // no connection.
            1 -> try {
                NetworkUtils2.getActiveNetworkInfoCached().let {
                    if (it != null && it.getType() == ConnectivityManager.TYPE_WIFI && it.isConnectedOrConnecting) {
                        "wifi"
                    } else if (NetworkUtils2.isWifiType(if (it != null && it.getType() == ConnectivityManager.TYPE_MOBILE) it.subtype else -1)) {
                        "2g"
                    } else if (NetworkUtils2.isCellularType(if (it != null && it.getType() == ConnectivityManager.TYPE_MOBILE) it.subtype else -1)) {
                        "3g"
                    } else if (it != null && it.isConnectedOrConnecting) {
                         "4g"
                    } else {
                        "fight"
                    }
                }
            } catch (e: Throwable) {
                "fight"
            }
            else -> NetworkUtils3.getNetworkTypeName()
        }
    }
}
