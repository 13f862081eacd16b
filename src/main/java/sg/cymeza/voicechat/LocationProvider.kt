/*
 * Obtains the device location and keeps the last stored one in multiprocess preferences named
 * device_location. refreshLocation and locate2 use the age of LocationUtils' last location to
 * decide whether a new fix is needed. When one is, locate2 marks loading, drops any pending
 * request and queues lookup, send and stop tasks on the IO executor. saveParams and
 * getDeviceLocation write and read the stored fields through LocationStorage, whose prefs, editor
 * and cached location are created lazily and shared by all calls.
 */
package sg.cymeza.voicechat

import android.content.IntentFilter
import androidx.annotation.RequiresPermission
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import sg.cymeza.voicechat.core.pref.MultiprocessSharedPreferences
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.amap.module.proto.LocationInfo
import sg.dalvadex.live.utils.LocationDebugDataUtils

/**
 * Provides device location and stores location params
 */
class LocationProvider : CountryCodeListener {

    /**
     * Location loading state: 0 while loading, 1 after a reset, 3 initially
     */
    var locateState: Int = 3

    /**
     * locate2 removes this request's updates and clears the field before it starts a new load.
     */
    var pendingRequest: LocationFetcher? = null

    val locating = AtomicBoolean(false)

    /**
     * Registered location listeners keyed by their toString()
     */
    val listenersByKey = ConcurrentHashMap<String, (LocationInfo) -> Unit>()

    /**
     * A last location under five minutes old, measured as an absolute difference, only triggers a
     * client info update. An older one forces locate2 with a LocationUpdateHandler, which bypasses
     * its age checks.
     */
    @RequiresPermission(anyOf = ["android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"])
    override fun refreshLocation() {
        YYLog.info("LocationManagerImpl", "updateUserLocationInfo()")
        val isFresh = Math.abs(System.currentTimeMillis() - LocationUtils.getLastLocation().timestamp) < TimeUnit.MINUTES.toMillis(5)

        if (isFresh) {
            ClientInfoHelper.updateClientInfo(false, null)
        } else {
            locate2(true, LocationUpdateHandler())
        }
    }

    override fun stop() {
        // Runs the same stop task that locate2 schedules, but synchronously on the caller's
        // thread.
        LocationStopTask(this).run()
    }

    /**
     * Synchronized on this provider. It ends a load by moving locateState off 0, so locate2 may
     * start again, then posts a LocationNotifier through ThreadUtils2.
     */
    @Synchronized
    fun resetLoadingState() {
        locateState = 1
        ThreadUtils2.post(LocationNotifier(this))
    }

    /**
     * 缓存上一次的定位数据
     */
    override fun saveParams(params: Map<String, Any?>) {
        // The editor is created once and cached in LocationStorage. If prefs cannot be obtained,
        // both stay null and the call writes nothing.
        if (LocationStorage.editor == null) {
            if (LocationStorage.prefs == null) {
                AppContextHolder.getContext().applicationContext
                LocationStorage.prefs =
                    MultiprocessSharedPreferences.getPreferences("device_location")
            }
            LocationStorage.editor =
                if (LocationStorage.prefs == null) null else LocationStorage.prefs!!.edit()
        }
        val editor = LocationStorage.editor
        if (editor != null) {
            for (entry in params.entries) {
                // Dispatch is on runtime type: String, Float, Int, Long and Boolean use their
                // typed put. Anything else, such as a Double, is stored as its toString(), and a
                // null value as a null string.
                when (entry.value) {
                    is String -> {
                        LogFacade.info(
                            "LocationStorage",
                            "setParams,string，[" + entry.key + ", " + entry.value + "]"
                        )
                        editor.putString(entry.key, entry.value as String)
                    }
                    is Float -> {
                        LogFacade.info(
                            "LocationStorage",
                            "setParams,float，[" + entry.key + ", " + entry.value + "]"
                        )
                        editor.putFloat(entry.key, entry.value as Float)
                    }
                    is Int -> {
                        LogFacade.info(
                            "LocationStorage",
                            "setParams,int，[" + entry.key + ", " + entry.value + "]"
                        )
                        editor.putInt(entry.key, entry.value as Int)
                    }
                    is Long -> {
                        LogFacade.info(
                            "LocationStorage",
                            "setParams,long，[" + entry.key + ", " + entry.value + "]"
                        )
                        editor.putLong(entry.key, entry.value as Long)
                    }
                    is Boolean -> {
                        LogFacade.info(
                            "LocationStorage",
                            "setParams,boolean，[" + entry.key + ", " + entry.value + "]"
                        )
                        editor.putBoolean(entry.key, entry.value as Boolean)
                    }
                    else -> {
                        LogFacade.info(
                            "LocationStorage",
                            "setParams,default，[" + entry.key + ", " + entry.value + "]"
                        )
                        editor.putString(
                            entry.key,
                            if (entry.value == null) null else entry.value.toString()
                        )
                    }
                }
            }
            // A single apply() covers every entry put above.
            editor.apply()
        }
    }

    /**
     * Registers LocationUpdateReceiver for the location_update action, then schedules LogFlushTask
     * on the IO executor 10000 ms later.
     */
    override fun registerLocationReceiver() {
        val filter = IntentFilter()
        filter.addAction("sg.cymeza.voicechat.action_location_update")
        BroadcastUtils.registerLegacy(LocationUpdateReceiver(), filter, null, null)
        AppExecutors.getInstance().schedule(TaskType.IO, 10000, LogFlushTask())
    }

    override fun getStringParam(key: String, defValue: String): String {
        if (LocationStorage.prefs == null) {
            AppContextHolder.getContext().applicationContext
            LocationStorage.prefs =
                MultiprocessSharedPreferences.getPreferences("device_location")
        }
        var stringParam = defValue
        if (LocationStorage.prefs != null) {
            stringParam = LocationStorage.prefs!!.getString(key, defValue)
            LogFacade.info("LocationStorage", "getStringParam$stringParam")
        }
        return stringParam
    }

    override fun getDeviceLocation(): LocationInfo? {
        var info: LocationInfo?
        if (LocationStorage.prefs == null) {
            AppContextHolder.getContext().applicationContext
            LocationStorage.prefs =
                MultiprocessSharedPreferences.getPreferences("device_location")
        }
        if (LocationStorage.prefs != null) {
            // The prefs are read only while LocationStorage.lastLocation is null. Once it is
            // filled, later calls return the cached object even after saveParams writes new
            // values, because this class never clears it.
            if (LocationStorage.lastLocation == null) {
                info = LocationInfo()
                info.country = LocationStorage.prefs!!.getString("country", null)
                info.province = LocationStorage.prefs!!.getString("province", null)
                info.city = LocationStorage.prefs!!.getString("city", null)
                info.zone = LocationStorage.prefs!!.getString("zone", null)
                info.address = LocationStorage.prefs!!.getString("address", null)
                info.adCode = LocationStorage.prefs!!.getString("ad_code", null)
                // Missing keys read as null strings, zero numbers and Locale.ENGLISH for the
                // language. The last five string fields default to empty strings instead of null.
                info.latitude = LocationStorage.prefs!!.getInt("latitude", 0)
                info.longitude = LocationStorage.prefs!!.getInt("longitude", 0)
                info.locationType = LocationStorage.prefs!!.getInt("location_type", 0)
                info.timestamp = LocationStorage.prefs!!.getLong("location_time", 0)
                info.languageCode = LocationStorage.prefs!!.getString(
                    "location_lang",
                    Locale.ENGLISH.toString()
                )
                info.originJson = LocationStorage.prefs!!.getString("origin_json", "")
                info.locality = LocationStorage.prefs!!.getString("locality", "")
                info.subLocality = LocationStorage.prefs!!.getString("sublocality", "")
                info.adminArea = LocationStorage.prefs!!.getString("admin_area", "")
                info.subAdminArea = LocationStorage.prefs!!.getString("subadmin_area", "")
                LocationStorage.lastLocation = info
                LogFacade.info("LocationStorage", "getDeviceLocation: Load from MSP =$info")
            } else {
                LogFacade.debug(
                    "LocationStorage",
                    "getDeviceLocation: Load from cache =" + LocationStorage.lastLocation
                )
            }
            // With the debug override on, the cached object is changed in place on each call. Its
            // coordinates, city and country code come from debug_data, so the override stays in
            // the cache.
            if (LocationDebugDataUtils.isCustomNearbyLocation()) {
                if (LocationStorage.lastLocation != null) {
                    LocationStorage.lastLocation!!.latitude =
                        MultiprocessSharedPreferences.getPreferences("debug_data")
                            .getInt("key_vlog_nearby_latitude", 0)
                    LocationStorage.lastLocation!!.longitude =
                        MultiprocessSharedPreferences.getPreferences("debug_data")
                            .getInt("key_vlog_nearby_longitude", 0)
                    LocationStorage.lastLocation!!.city =
                        MultiprocessSharedPreferences.getPreferences("debug_data")
                            .getString("key_show_city_name", "CN")
                    LocationStorage.lastLocation!!.adCode =
                        LocationDebugDataUtils.getDebugCountryCode()
                }
                LogFacade.info(
                    "LocationStorage",
                    "getDeviceLocation: cover location from DebugTool =" + LocationStorage.lastLocation
                )
            }
        }
        // Returns null when prefs is unavailable and nothing was cached before.
        info = LocationStorage.lastLocation
        return info
    }

    /**
     * Single location request wrapper
     */
    @RequiresPermission(anyOf = ["android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"])
    override fun requestLocation(locationResult: (LocationInfo) -> Unit) {
        RequestSender(0, false, 0)
            .request(LocationCallbackAdapter(locationResult))
    }

    /**
     * Gates a location load. The listener is recorded first. The call then returns without
     * starting a load when permission is missing, the app is in the background or a load is
     * already running. Unless force is set, it also returns when the last fix is recent. Otherwise
     * it starts the load tasks.
     */
    @RequiresPermission(anyOf = ["android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"])
    override fun locate2(force: Boolean, listener: (LocationInfo) -> Unit) {
        val startTime = System.currentTimeMillis()
        // The upper 32 bits hold the current time in seconds and the lower 32 bits a random value:
        // seconds s and random r give (s shl 32) or (r and 0xFFFFFFFF). All reports and tasks of
        // one attempt share this id.
        val locationInfoId =
            (System.currentTimeMillis() / 1000).toInt().toLong() shl 32 or (LocationReportUtil.random.nextLong() and 0xFFFFFFFFL)

        YYLog.info("LocationManagerImpl", "locate(),forceLocate=$force")
        // The listener is stored before any early return, so it stays registered even when no load
        // starts. Because the key is toString(), passing the same lambda instance again replaces
        // its entry.
        listenersByKey[listener.toString()] = listener

        if (!LocationUtils.hasCoarsePermission()) {
            YYLog.info("LocationManagerImpl", "locate(),noPermission")
            resetLoadingState()
            return
        }
        // Returning here skips resetLoadingState, so locateState keeps its current value.
        if (!ToastHelper.isAppForeground()) {
            YYLog.info("LocationManagerImpl", "locate(),isBackground=true")
            return
        }

        val currentTime = System.currentTimeMillis()
        val lastLocation = LocationUtils.getLastLocation()
        // Both non-forced age checks end the same way, so any fix younger than 1,200,000 ms (20
        // minutes) suppresses a load. For example, a fix 30,000 ms old passes the first check and
        // is caught by the second.
        if (!force && Math.abs(currentTime - lastLocation.timestamp) < 12000) {
            YYLog.info("LocationManagerImpl", "locate(),LOCATION_INTERNAL_TIME=" + Math.abs(currentTime - lastLocation.timestamp))
            resetLoadingState()
            return
        }
        if (!force && Math.abs(currentTime - lastLocation.timestamp) < 1200000) {
            YYLog.info("LocationManagerImpl", "locate(),LOCATION_CACHE_TIME=" + Math.abs(currentTime - lastLocation.timestamp))
            resetLoadingState()
            return
        }
        // A load already in progress (state 0) is never restarted, even when force is set.
        if (this.locateState == 0) {
            YYLog.info("LocationManagerImpl", "locate(),isLoading")
            return
        }

        this.locateState = 0
        val request = pendingRequest
        if (request != null) {
            // Stops updates from the previous request before the new load begins.
            request.locationClient.removeLocationUpdates(request.locationCallback)
            pendingRequest = null
        }

        val context = AppContextHolder.getContext()

        val status = PlayServicesAvailability.instance.getAvailabilityStatus(context, PlayServicesConstants.versionCode)

        val delay: Long
        // An availability status of 0 delays DelayedSendTask by 3000 ms; any other status runs it
        // without delay.
        if (status == 0) {
            delay = 3000
        } else {
            delay = 0
        }

        locating.set(false)
        LocationReportUtil.reportLocation(5, locationInfoId, startTime)
        val executors = AppExecutors.getInstance()
        // The lookup starts at once and the send runs after the chosen delay. LocationStopTask
        // runs after 12000 ms. All three tasks get the same id and start time.
        executors.execute(TaskType.IO, LocationLookupTask(locationInfoId, startTime, this))
        AppExecutors.getInstance().schedule(TaskType.IO, delay, DelayedSendTask(locationInfoId, startTime, this))
        AppExecutors.getInstance().schedule(TaskType.IO, 12000, LocationStopTask(this))
    }


}
