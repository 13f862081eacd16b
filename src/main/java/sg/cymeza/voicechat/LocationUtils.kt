/*
 * Handles location permissions and delegates location work to a CountryCodeListener service. The
 * permission checks ask PermissionUtils against the app context, while requestPermission asks for
 * coarse and fine location through RxPermissionsRequester. hasCoarsePermission also caches its
 * answer in coarseGranted. Location requests, stop, last location and stored values all go through
 * getService, which looks the service up in ServiceRegistry2 on first use and keeps it once it is
 * non-null.
 */
package sg.cymeza.voicechat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import sg.dalvadex.live.amap.module.proto.LocationInfo

internal object LocationUtils {
    @JvmField
    var coarseGranted: Boolean? = null
    private var service: CountryCodeListener? = null

    @JvmStatic
    fun requestPermission(activity: Activity?, resultAction: (Boolean) -> Unit) {
        // resultAction gets true only when the subscription delivers true; any other value counts
        // as denied.
        RxPermissionsRequester(activity).request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe { granted -> resultAction(granted == true) }
    }

    @JvmStatic
    fun hasCoarsePermission(): Boolean = PermissionUtils.hasPermissions(AppContextHolder.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION).also {
        coarseGranted = it
    }

    @JvmStatic
    fun hasLocationPermission(): Boolean =
        PermissionUtils.hasPermissions(AppContextHolder.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ||
            PermissionUtils.hasPermissions(AppContextHolder.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Exceptions thrown by the service are swallowed, and a missing service skips the call.
     */
    fun requestLocation(locationEnabled: Boolean, listener: (LocationInfo) -> Unit) {
        try {
            getService()?.locate2(locationEnabled, listener)
        } catch (e: Exception) {
        }
    }

    fun stopLocation() {
        getService()?.stop()
    }

    /**
     * Falls back to an empty LocationInfo, so callers never receive null.
     */
    @JvmStatic
    fun getLastLocation() = (getService()?.getDeviceLocation() ?: LocationInfo())

    /**
     * A null lookup is stored as null, so the next call looks the service up again.
     */
    private fun getService() = service ?: ServiceRegistry2.getService(CountryCodeListener::class.java).also {
        service = it
    }

    /**
     * Returns null when no service is registered; otherwise returns the service's value, with an
     * empty string as the default.
     */
    @JvmStatic
    fun getStoredValue(key: String): String? = getService()?.getStringParam(key, "")

    fun isLocationEnabled(): Boolean {
        var isLocServiceEnable = false
        try {
            val locationManager = AppContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && locationManager != null) {
                isLocServiceEnable = locationManager.isLocationEnabled
            } else {
                try {
                    val locMode: Int = Settings.Secure.getInt(AppContextHolder.getContext().contentResolver, Settings.Secure.LOCATION_MODE)
                    if (locMode != Settings.Secure.LOCATION_MODE_OFF) {
                        isLocServiceEnable = true
                    }
                } catch (e: Settings.SettingNotFoundException) {
                }
            }
        } catch (e: Exception) {
            // Any Exception counts as disabled. Other Throwables, such as Errors, are logged the
            // same way and then rethrown.
            YYLog.info("LocationUtils", "isLocServiceEnable=false")
            return false
        } catch (e: Throwable) {
            YYLog.info("LocationUtils", "isLocServiceEnable=false")
            throw e
        }
        YYLog.info("LocationUtils", "isLocServiceEnable=$isLocServiceEnable")
        return isLocServiceEnable
    }
}
