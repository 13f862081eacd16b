/*
 * Fills a string map with device, locale, network, account and install details for a
 * recommendation request. Most keys are always written. Some are added only when a value exists or
 * a condition holds: lang, deviceId, user_age, linkd_rec_info, appflyersData, hasbj and
 * new_user_device. Failures while reading the location JSON, the register time or the device id
 * are caught, so the rest of the map is still filled.
 */
package sg.cymeza.voicechat

import android.os.Build
import android.text.TextUtils
import com.yy.iheima.outlets.YYServiceUnboundException
import com.yy.sdk.protocol.videocommunity.RecContext
import org.json.JSONException
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import android.os.RemoteException
import android.util.DisplayMetrics
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.home.location.LocationManager2

object RecommendInfoBuilder {
    fun fillRecommendInfo(scene: Int, optionInfo: MutableMap<String, String>) {
        val countryCode: String =
            CountryCodeUtil.getCountryCodeBasedServer(AppContextHolder.getContext(), true)
        optionInfo["country"] = countryCode
        @Suppress("UNCHECKED_CAST")
        LocationManager2.addCityCodeInfo(optionInfo as MutableMap<String, String?>, scene == 13)
        try {
            val encodedString = IntParser.getUserLocation(AppContextHolder.getContext())
            // If the stored location string is not valid JSON, the JSONException skips both the
            // state merge and the write, so user_loc stays absent.
            val json = JSONObject(encodedString)
            val str = LocationUtils.getStoredValue("state")
            if (!TextUtils.isEmpty(str)) {
                json.put("state", str)
            }
            optionInfo["user_loc"] = json.toString()
        } catch (ignored: JSONException) {
        }
        optionInfo["registerTime"] = RecContext.getRegisterTimeForRec()
        optionInfo["os"] = "Android:" + Build.VERSION.RELEASE
        optionInfo["clientVersion"] = AppInfo2.getVersion()
        optionInfo["model"] = RecContext.deviceModelForRec()
        optionInfo["vendor"] = Build.MANUFACTURER
        // rawOffset is in milliseconds and excludes daylight saving. Integer division truncates
        // toward zero, so UTC+5:30 (19800000) gives "5" and UTC-3:30 gives "-3".
        optionInfo["tz"] = (TimeZone.getDefault().rawOffset / 3600000).toString()
        optionInfo["net"] =
            RecContext.nettypeName(NetStateUtil.getNetType(AppContextHolder.getContext()))
        optionInfo["channel"] = AppInfo2.getChannel()
        optionInfo["mac"] = ""
        val dm: DisplayMetrics = AppContextHolder.getContext().resources.displayMetrics
        // Written as width_height, for example "1080_2340".
        val str2 = dm.widthPixels.toString() + "_" +
                dm.heightPixels
        optionInfo["resolution"] = str2
        val timeDiff: Double = StorageFormat.getHoursSinceInstall()
        // 168 hours is seven days since install.
        val isNewDevice = timeDiff < 168.0
        var registerTime: String
        try {
            val iMyUserInfo = ServiceGlobals.getConfig()
            var registerTimes: String? = null
            if (iMyUserInfo != null) {
                try {
                    registerTimes = iMyUserInfo.getRegisterTime()
                } catch (ignored: RemoteException) {
                }
            }
            // registerTime ends up empty when there is no config, when the remote call fails, or
            // when the stored value is empty.
            registerTime = if (!TextUtils.isEmpty(registerTimes)) {
                registerTimes!!
            } else {
                ""
            }
        } catch (ignored: YYServiceUnboundException) {
            registerTime = ""
        } catch (ignored: ParseException) {
            registerTime = ""
        }
        var registerTimeLong: Long
        // An empty or unparsable register time throws ParseException and falls back to the current
        // time. A parsed time of exactly 0 also falls back. Either way, the elapsed time below is
        // near zero, so the user counts as new.
        registerTimeLong = try {
            val registerDate: Date? =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(registerTime)
            if (registerDate != null && registerDate.time != 0L) {
                registerDate.time
            } else {
                System.currentTimeMillis()
            }
        } catch (ignored: ParseException) {
            System.currentTimeMillis()
        }
        val isNewUser: Boolean =
            LoginStateManager.SingletonHolder.INSTANCE.isVisitor() || System.currentTimeMillis() - registerTimeLong < 604800000
        TraceLog.info(
            "app_install_time",
            "isNewUserAndDevice,install=$timeDiff, newDevice=$isNewDevice" +
                    ",newUser=$isNewUser,visitor=${LoginStateManager.SingletonHolder.INSTANCE.isVisitor()}" +
                    ",register=$registerTime "
        )
        // The key is set only when the install is under seven days old and the user is new.
        // Otherwise it is left absent, not written as "0".
        if (isNewDevice && isNewUser) {
            optionInfo["new_user_device"] = "1"
        }
        val languageCode =
            RecContext.getLanguageCodeForRec()
        if (languageCode != null) {
            optionInfo["lang"] = languageCode
        }
        try {
            optionInfo["deviceId"] = DeviceInfo4.getDeviceId()
        } catch (ignored2: YYServiceUnboundException) {
        }
        val sharePrefHelper =
            SettingsStore
        AppLog.i("VisitorConfig", "VisitorConfig  " + sharePrefHelper.recommendInfo)
        if (!TextUtils.isEmpty(sharePrefHelper.recommendInfo)) {
            AppLog.i("VisitorConfig", "VisitorConfig  " + sharePrefHelper.recommendInfo)
            optionInfo["linkd_rec_info"] = sharePrefHelper.recommendInfo
        }
        val raceAge: Int = RaceInfoUtil.getRaceAge()
        if (raceAge > 0) {
            optionInfo["user_age"] = raceAge.toString()
        }
        optionInfo["gender"] = RaceInfoUtil.getGender()
        val statsProvider = DeviceStatsInfo.instance
        // With a stats provider, each of its four values is copied, and null becomes an empty
        // string.
        if (statsProvider != null) {
            val str4 = statsProvider.phoneMemory
            if (str4 != null) {
                optionInfo["phone_memory"] = str4
            } else {
                optionInfo["phone_memory"] = ""
            }
            val str5 = statsProvider.phoneRam
            if (str5 != null) {
                optionInfo["phone_ram"] = str5
            } else {
                optionInfo["phone_ram"] = ""
            }
            val str6 = statsProvider.cpuCore
            if (str6 != null) {
                optionInfo["cpu_core"] = str6
            } else {
                optionInfo["cpu_core"] = ""
            }
            val str7 = statsProvider.cpuMaxFreq
            if (str7 != null) {
                optionInfo["cpu_max_freq"] = str7
            } else {
                optionInfo["cpu_max_freq"] = ""
            }
        } else {
            // Without a provider, a collector task is queued on a background executor and this
            // call reads values directly. Storage is divided by 1048576 and RAM by 1024, so
            // 8388608 gives "8192". The CPU values come from SettingsStore.
            AppExecutors.getInstance().execute(TaskType.BACKGROUND, DeviceInfoCollector3())
            val size =
                StorageUtils3.getDataStorageSize() / 1048576
            optionInfo["phone_memory"] = size.toString()
            optionInfo["phone_ram"] =
                (StorageReporter.getTotalRamKb(AppContextHolder.getContext()) / 1024).toString()
            optionInfo["cpu_core"] = sharePrefHelper.cpuCore
            optionInfo["cpu_max_freq"] = sharePrefHelper.cpuMaxFreqMhz
        }
        optionInfo["nettype"] = NetworkUtils3.getNetworkType().toString()
        val installIds =
            LoginUtils.getPermissionFlags(AppContextHolder.getContext())
        optionInfo["hdid"] = installIds
        val defaultMmkv =
            MMKVFactory.getMmkv("app_status")
        // Read from the "app_status" MMKV store. The key is added only when the stored string is
        // non-empty.
        val jsonData =
            defaultMmkv.getString("key_appsflyer_data", null)
        if (!TextUtils.isEmpty(jsonData)) {
            optionInfo["appflyersData"] = jsonData
        }
        if (NetworkMimeUtils.isInsLiveApp()) {
            optionInfo["hasbj"] = "1"
        }
        AppLog.i("BaseInfo", "recommend info  = $optionInfo")
    }
}
