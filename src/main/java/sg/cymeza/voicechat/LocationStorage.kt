/*
 * Keeps the most recent device location in memory, broadcasts it inside the app and persists its
 * fields to a preference store. The store and its editor are shared object fields created on the
 * first save that gets a context and reused afterwards, so later saves write through the same
 * editor. Each save stamps the stored fields with the time captured at entry.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import sg.dalvadex.live.amap.module.proto.LocationInfo

object LocationStorage {
    private const val PREFS_NAME = "device_location"

    @JvmField
    var prefs: SharedPreferences? = null

    @JvmField
    var editor: SharedPreferences.Editor? = null

    @JvmField
    var lastLocation: LocationInfo? = null

    @JvmStatic
    fun saveDeviceLocation2(context: Context?, info: LocationInfo) {
        LogFacade.info("LocationStorage", "saveDeviceLocation(),type=" + info.locationType + ",code=" + info.adCode)
        val currentTimeMillis = System.currentTimeMillis()
        // The log and timestamp come first, but a null context returns before anything is stored
        // or broadcast, leaving lastLocation unchanged.
        if (context == null) return

        // Set before the broadcast and before persistence; this copy lives only in memory.
        lastLocation = info

        // Broadcast update
        AppContext2.get().sendBroadcast(Intent("sg.cymeza.voicechat.action_location_update").apply {
            putExtra("extra_location_info", info)
        })
        LogFacade.info("LocationStorage", "saveDeviceLocation: update location info broadcast sent =$info")

        // Persist to SharedPreferences
        if (editor == null) {
            if (prefs == null) {
                context.applicationContext
                prefs = MMKVFactory.getPrefs(PREFS_NAME)
            }
            editor = prefs?.edit()
        }

        editor?.apply {
            putString("country", info.country)
            putString("province", info.province)
            putString("city", info.city)
            putString("zone", info.zone)
            putString("address", info.address)
            putInt("longitude", info.longitude)
            putInt("latitude", info.latitude)
            // A null or empty adCode is stored as an empty string instead of being left absent.
            putString("ad_code", info.adCode.takeIf { !it.isNullOrEmpty() } ?: "")
            putInt("location_type", info.locationType)
            // The time captured at method entry, not when the write happens.
            putLong("location_time", currentTimeMillis)
            putString("location_lang", info.languageCode)
            putString("origin_json", info.originJson)
            putString("locality", info.locality)
            putString("sublocality", info.subLocality)
            putString("admin_area", info.adminArea)
            putString("subadmin_area", info.subAdminArea)
            // apply writes asynchronously and reports no failure, so the method returns before the
            // data reaches disk.
            apply()
        }
    }
}
