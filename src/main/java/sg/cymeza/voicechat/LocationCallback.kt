/*
 * Handles location results. When updateCache is set, it stores the new city location in
 * LocationManager2's cache and pushes the country code and user location on. It then writes a
 * per-user city entry to shared preferences: city, province and a GPS flag, or an empty object
 * when the cache has neither a user nor a bound location. Finally the optional callback gets the
 * result, or a cancel on failure.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

import sg.dalvadex.live.home.location.LocationManager2

class LocationCallback(
    private val updateCache: Boolean,
    private val callback: ActionCallback3?
) : CityDistanceFetcher.LocationListenerAdapter() {
    override fun onLocationLoaded(
        locationSource: Int,
        cityLocation: CityDistanceFetcher.CityLocation
    ) {
        LogFacade.info(
            "LocManager",
            "onLocationStructReturn,uid=$locationSource, struct:$cityLocation"
        )
        if (updateCache) {
            // Keeps the old default location when the new one lacks it; e.g. a result with a null
            // default and a cache holding default D takes D before it replaces the cache.
            if (cityLocation.defaultLocation == null && LocationManager2.locationCache != null && LocationManager2.locationCache!!.defaultLocation != null) {
                cityLocation.defaultLocation = LocationManager2.locationCache!!.defaultLocation
            }
            LocationManager2.locationCache = cityLocation
            LocationManager2.updateLocation(
                LocationManager2.locationCache?.countryCode ?: "",
                LocationManager2.locationCache?.userLocation
            )
        }
        // This check runs even when updateCache is false, and then uses whatever the cache already
        // holds.
        if (LocationManager2.locationCache != null && (LocationManager2.locationCache!!.userLocation != null || LocationManager2.locationCache!!.bindLocation != null)) {
            val cityCode = LocationManager2.getCityCode()
            val cache = LocationManager2.getCityCode()
            // The flag is "1" only when the city code equals the cached user location's city code;
            // a null user location makes the right side null.
            val cityFromGps = cache == LocationManager2.locationCache?.userLocation?.cityCode()
            val provinceCode = LocationManager2.getProvinceCode()
            val info = JSONObject()
            info.put("city", cityCode)
            info.put("province", provinceCode)
            info.put("city_from_gps", if (cityFromGps) "1" else "0")
            SharePrefManager.setPullRoomCityCache(UserInfoHelper.SafeUserInfo.getUidOrZero(), info)
            LogUtil.appendAndLog(
                StringBuilder("CityCodeInfo,cache,city=$cityCode, province=$provinceCode, isGps="),
                if (cityFromGps) "1" else "0",
                "LocManager"
            )
        } else {
            LogFacade.info("LocManager", "CityCodeInfo,clean")
            val info = JSONObject()
            // An empty JSON object overwrites the stored city info for this user.
            SharePrefManager.setPullRoomCityCache(UserInfoHelper.SafeUserInfo.getUidOrZero(), info)
        }
        // The callback gets the location whether or not the cache was updated.
        callback?.onResult(cityLocation)
    }

    override fun onLocationFailed(uid: Int) {
        callback?.onCancel()
    }
}
