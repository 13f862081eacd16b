/*
 * Builds a new string map of app, build and device fields on each call. The three country codes,
 * from stored location, SIM and locale, are added only when non-empty, and all three are logged
 * together afterwards.
 */
package sg.cymeza.voicechat

import android.os.Build

object LinkdBaseInfo {
    fun buildBaseInfo(): HashMap<String, String> {
        val baseInfo: HashMap<String, String> = HashMap()
        // project_type stays 0 unless isTtLiveApp gives 1 or isInsLiveApp gives 2; the first check
        // wins if both are true.
        var projectType = "0"
        if (NetworkMimeUtils.isTtLiveApp()) {
            projectType = "1"
        } else if (NetworkMimeUtils.isInsLiveApp()) {
            projectType = "2"
        }
        baseInfo["project_type"] = projectType
        baseInfo["versioncode"] = AppInfo2.getVersionCode().toString()
        baseInfo["versionname"] = AppInfo2.getVersionName()
        baseInfo["channel"] = AppInfo2.getChannel()
        baseInfo["linkd_platform"] = "1"
        baseInfo["os_version"] = Build.VERSION.SDK_INT.toString()
        // Model and brand are taken as UTF-8 bytes and encoded with a new Base62Codec over the
        // same alphabet, then stored as strings.
        val symbols = Base62Codec.Alphabet.symbols
        val encodedModel = Base62Codec(symbols).encode(
            Build.MODEL.toByteArray()
        )
        baseInfo["model"] = String(encodedModel)
        val context3 = AppContext2.getContext()
        baseInfo["hdid"] = LoginUtils.getPermissionFlags(context3)
        baseInfo["deviceid"] = UserInfoHelper.safeUserInfo.userDisplayIdSafe
        baseInfo["dev_mod"] = "1"
        val encodedVendor = Base62Codec(symbols).encode(
            Build.BRAND.toByteArray()
        )
        baseInfo["vendor"] = String(encodedVendor)
        // Keys are absent, not empty, when a country code is missing, so readers must handle a
        // missing gps_cc, sim_cc or client_cc.
        val gpsCC = LocationUtils.getStoredValue("ad_code")
        if (gpsCC.isNotEmptyString()) {
            baseInfo["gps_cc"] = requireNotNull(gpsCC)
        }
        val context = AppContext2.getContext()
        val simCC = CountryCodeUtil.getSimCountry(context)
        if (simCC.isNotEmptyString()) {
            baseInfo["sim_cc"] = requireNotNull(simCC)
        }
        val clientCC = CountryCodeUtil.getLocaleCountry(context)
        if (clientCC.isNotEmptyString()) {
            baseInfo["client_cc"] = clientCC
        }
        LogUtil.appendAndLog(
            TextUtil.concat("gpsCC=", gpsCC, ", simCC=", simCC, ", clientCC="),
            clientCC,
            "linkdBaseInfo",
        )
        return baseInfo
    }
}
