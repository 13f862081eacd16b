package sg.cymeza.voicechat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import sg.dalvadex.live.amap.module.proto.LocationInfo

internal object LocationUtils {
    private var coarseGranted: Boolean? = null
    private var settings: LocationStatusReceiver? = null
    private var service: CountryCodeListener? = null

    fun requestPermission(activity: Activity?, resultAction: (Boolean) -> Unit) {
        RxPermissionsRequester(activity).request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).b(FirstClickAction(UpdateAction(resultAction, 3), 1))
    }

    /**
     * Every call stores its result in coarseGranted.
     */
    fun hasCoarsePermission(): Boolean = PermissionUtils.hasPermissions(AppContextHolder.context, Manifest.permission.ACCESS_COARSE_LOCATION).also {
        coarseGranted = it
    }

    /**
     * Exceptions from the service are swallowed, so the listener may never be called.
     */
    fun requestLocation(locationEnabled: Boolean, listener: (LocationInfo) -> Unit) {
        try {
            getService()?.request(locationEnabled, listener)
        } catch (e: Exception) {
        }
    }

    fun stopLocation() {
        getService()?.stop()
    }

    /**
     * Returns an empty LocationInfo when no service is available.
     */
    fun getLastLocation() = (getService()?.lastLocation() ?: LocationInfo())

    /**
     * Caches the service once found. A null lookup is not cached, so later calls try again.
     */
    private fun getService() = service ?: ServiceRegistry2.getService(CountryCodeListener::class.java).also {
        service = it
    }

    /**
     * Null when no service is available.
     */
    fun getStoredValue(key: String): String? = getService()?.getString(key, "")

    /**
     * On API 28+ this reads LocationManager. Older versions read LOCATION_MODE, and a missing
     * setting counts as disabled. Exceptions return false, while other throwables are logged and
     * rethrown.
     */
    fun isLocationEnabled(): Boolean {
        var isLocServiceEnable = false
        try {
            val locationManager = AppContextHolder.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && locationManager != null) {
                isLocServiceEnable = locationManager.isLocationEnabled
            } else {
                try {
                    val locMode: Int = Settings.Secure.getInt(AppContextHolder.context.contentResolver, Settings.Secure.LOCATION_MODE)
                    if (locMode != Settings.Secure.LOCATION_MODE_OFF) {
                        isLocServiceEnable = true
                    }
                } catch (e: Settings.SettingNotFoundException) {
                }
            }
        } catch (e: Exception) {
            YYLog.info("LocationUtils", "isLocServiceEnable=false")
            return false
        } catch (e: Throwable) {
            YYLog.info("LocationUtils", "isLocServiceEnable=false")
            throw e
        }
        com.appsflyer.internal.c.v("isLocServiceEnable=", isLocServiceEnable, "LocationUtils")
        return isLocServiceEnable
    }
}
