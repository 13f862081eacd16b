/*
 * Keeps the user's location state in one shared object and decides which city and province codes
 * the rest of the app sees. loadLocation fills locationCache through CityDistanceFetcher or
 * DefaultPositionLoader, and the getters pick among its default, bound and user locations.
 * updateLocation compares a fresh city against the code held in cachedCityCode and preferences.
 * sendLocationChangeBroadcast turns a change into a throttled local broadcast.
 */
package sg.dalvadex.live.home.location

import android.content.Intent
import sg.cymeza.voicechat.ActionCallback3
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.CityDistanceFetcher
import sg.cymeza.voicechat.CityDistanceFetcher.CityLocation
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.CoroutineScopes
import sg.cymeza.voicechat.DefaultPositionLoader
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.LocalBroadcasts
import sg.cymeza.voicechat.LocationCallback
import sg.cymeza.voicechat.LocationUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.SharePrefManager
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.home.tabroom.nearby.location.protocol.UserCityInfo

object LocationManager2 {
  private const val TAG = "LocManager"

  @JvmField
  var cachedCityCode: String? = null

  @JvmField
  val cityItemMap = HashMap<String, CityItem>()

  @JvmField
  var locationCache: CityLocation? = null

  /**
   * Time in milliseconds of the last broadcast that was sent, used to throttle
   * sendLocationChangeBroadcast.
   */
  @JvmField
  var lastBroadcastTime: Long = 0

  @JvmStatic
  fun updateLocation(country: String?, info: UserCityInfo?) {
    if (info == null || !LocationUtils.hasCoarsePermission()) return
    var cCode = cachedCityCode
    // A country that differs from the stored one resets the saved GPS city and announces only the
    // country change.
    if (country != "" && country != SharePrefManager.getCountryCode()) {
      SharePrefManager.setGpsLocationCityCode("")
      SharePrefManager.setCountryCode(country)
      SharePrefManager.resetLocationChangeShowCount()
      sendLocationChangeBroadcast(country, null)
      return
    }
    val locationCodes = locationCache?.bindLocation
    // Without a bound city there is nothing to compare against, so the new city is saved and a
    // change is sent without city details.
    if (locationCodes == null || locationCodes.cityCode().isNullOrEmpty()) {
      cachedCityCode = null
      SharePrefManager.setGpsLocationCityCode(info.cityCode())
      SharePrefManager.resetLocationChangeShowCount()
      sendLocationChangeBroadcast(country, null)
    } else {
      if (cCode == null || cCode.isEmpty()) {
        // When the cached code is empty, the previous code comes from preferences. It must be read
        // before the next line overwrites it with the new city, or no change could be detected.
        cCode = SharePrefManager.getGpsLocationCityCode()
        cachedCityCode = cCode
      }
      SharePrefManager.setGpsLocationCityCode(info.cityCode())
      // An empty previous code means no earlier city was recorded, so the new one is only saved.
      if (cCode == "") return
      if (info.cityCode() != cCode) {
        sendLocationChangeBroadcast(country, info)
        YYLog.info(TAG, "location changed")
      } else {
        SharePrefManager.resetLocationChangeShowCount()
      }
    }
  }

  @JvmStatic
  fun sendLocationChangeBroadcast(country: String?, info: UserCityInfo?) {
    val cityCode = info?.cityCode()
    val currentCityCode = locationCache?.bindLocation?.cityCode()
    // Skips when the new city equals the bound city. With no info and no bound city, both sides
    // are null and nothing is sent.
    if (cityCode == currentCityCode) return
    // at most one broadcast every 5 seconds
    if (System.currentTimeMillis() - lastBroadcastTime < 1000 * 5) return
    // A call 3000 ms after the last send is dropped, while one 6000 ms after goes through and
    // restarts the window.
    lastBroadcastTime = System.currentTimeMillis()
    val intent = Intent("location_change_broadcast")
    intent.putExtra("country_change", country)
    intent.putExtra("city_change", info)
    LocalBroadcasts.getInstance(AppContext2.currentContext())
        .sendBroadcast(intent)
  }

  @JvmStatic
  fun getProvinceCode(): String {
    val context = AppContext2.context
    if (SharePrefManager.isLocationHidden()) {
      return locationCache?.defaultLocation?.provinceCode() ?: ""
    }
    val bindCode = locationCache?.bindLocation?.provinceCode()
    if (bindCode != null) return bindCode
    // Falls back from the bound to the user to the default province, taking the first that is not
    // null. Unlike in getCityCode, a null bound code falls through to the next source.
    val userCode = locationCache?.userLocation?.provinceCode()
    if (userCode != null) return userCode
    val defaultCode = locationCache?.defaultLocation?.provinceCode()
    if (defaultCode != null) return defaultCode
    return ""
  }

  @JvmStatic
  fun getCityCode(): String {
    val context = AppContext2.context

    if (SharePrefManager.isLocationHidden()) {
      return locationCache?.defaultLocation?.cityCode() ?: ""
    }

    // A present bind location wins even when its city code is null. That yields an empty string
    // instead of trying the user or default location.
    val cityCode = if (locationCache?.bindLocation != null) {
      locationCache?.bindLocation?.cityCode() ?: return ""
    } else if (LocationUtils.hasCoarsePermission() &&
      (locationCache?.userLocation?.cityCode() ?: "").isNotEmpty()
    ) {
      locationCache?.userLocation?.cityCode() ?: return ""
    } else {
      locationCache?.defaultLocation?.cityCode() ?: return ""
    }

    return cityCode
  }

  @JvmStatic
  fun loadLocation(callback: ActionCallback3?) {
    val loginStateManager = LoginStateManager.SingletonHolder.INSTANCE
    LogFacade.info(
      TAG,
      "userId=${null}, VisitorModeUtils.isVisitor()=${loginStateManager.isVisitor()}, isAvailableCountry()=${(locationCache?.defaultLocation?.cityCode()?.length
          ?: 0) > 0}"
    )
    // Visitors without a default city load the default position on the network dispatcher and skip
    // the per-user fetch.
    if (loginStateManager.isVisitor() && locationCache?.defaultLocation?.cityCode()?.isNotEmpty() != true) {
      LogFacade.info(TAG, "loadDefLocationConfig")
      CoroutineBuilders.launchWithDefaults(CoroutineScopes.primaryScope,
        DispatcherHolder.getNetworkDispatcher(),
        null) { DefaultPositionLoader(callback).load() }
      return
    }
    val uid = UserInfoHelper.SafeUserInfo.getUidOrZero()
    val isOwner = UserInfoHelper.SafeUserInfo.getUidOrZero() == uid
    LogHelper3.log("loadLocation getLocationInfo,uid=", uid, TAG)
    // The fetch is forced unless the settings ask for the old fetch mode.
    val forceFetch = !RotyLiveSettings.useOldLocationFetchMode()
    CityDistanceFetcher.instance.getLocationInfo(
      forceFetch, false, uid, LocationCallback(isOwner, callback)
    )

  }

  @JvmStatic
  fun addCityCodeInfo(reserve: MutableMap<String, String?>, gps: Boolean) {
    val triple = if (gps) {
      val cityCode = cityItemMap[""]?.cityCode
        ?: LocationManager2.getCityCode()
      // same is checked after any fallback, so a city taken from getCityCode that matches the user
      // location also reports city_from_gps as "1".
      val same = cityCode == locationCache?.userLocation?.cityCode()
      val provinceCode = cityItemMap[""]?.preCityCode
        ?: LocationManager2.getProvinceCode()
      Triple(cityCode, provinceCode, same)
    } else {
      val cityCode = LocationManager2.getCityCode()
      val same = cityCode == locationCache?.userLocation?.cityCode()
      val provinceCode = LocationManager2.getProvinceCode()
      Triple(cityCode, provinceCode, same)
    }
    LogFacade.info(TAG, "addCityCodeInfo triple=$triple")
    reserve["city"] = triple.first
    reserve["province"] = triple.second
    reserve["city_from_gps"] = (if (triple.third) "1" else "0")
  }
}
