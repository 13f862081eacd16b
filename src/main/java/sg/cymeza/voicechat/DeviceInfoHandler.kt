/*
 * Answers the DeviceInfo bridge command with one JSON object describing the OS, device, app and
 * locale. App name, version, install age and locale are gathered inside a single runCatching
 * block. Any value that block fails to read stays at its empty or zero default, and the reply
 * still goes out through onSuccess.
 */
package sg.cymeza.voicechat

import android.content.pm.PackageManager
import android.os.Build
import org.json.JSONObject

class DeviceInfoHandler : JsonCommandHandler {
    override fun getCommandName(): String {
        return "DeviceInfo"
    }

    override fun handle(params: JSONObject, callback: JsBridgeResponder) {

        var appName = ""
        val appId = PackageUtils.getPackageName()
        var appVersion = ""
        var localeCountryCode = ""
        var localeLangCode = ""
        var appInstallDuration: Long = 0

        // Steps run in order, and the first exception ends the block silently. A failing package
        // lookup keeps the locale already read but leaves name, version and install age at their
        // defaults. A null versionName throws at the !! and leaves the install age at 0.
        kotlin.runCatching {
            val ctx = AppUtils.getContext()
            val locale =
                ctx.resources.configuration.let { config ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        LocaleListHelper.getFirstLocale(config.locales)
                    } else {
                        config.locale
                    }
                }
            localeCountryCode = locale.country
            localeLangCode = locale.language
            val pm = PackageUtils.getPackageManager()
            appName = pm.getApplicationInfo(appId, 0).let { info ->
                pm.getApplicationLabel(info).toString()
            }
            val packageInfo = pm.getPackageInfo(appId, PackageManager.GET_CONFIGURATIONS)
            appVersion = packageInfo.versionName!!
            // Whole seconds since first install: a firstInstallTime 90,500 ms ago gives 90.
            appInstallDuration = (System.currentTimeMillis() - packageInfo.firstInstallTime) / 1000

        }




        val retData = JSONObject()
        EncoderUtils.putNetworkStatus(retData, NetworkUtils3.isNetworkConnected())
        EncoderUtils.putObjectSafely(retData, "osName", "Android")
        EncoderUtils.putObjectSafely(retData, "osVersion", Build.VERSION.RELEASE)
        EncoderUtils.putObjectSafely(retData, "deviceName", Build.DEVICE)
        EncoderUtils.putObjectSafely(retData, "deviceModel", Build.MODEL)
        EncoderUtils.putObjectSafely(retData, "appName", appName)
        EncoderUtils.putObjectSafely(retData, "appIdentifier", appId)
        EncoderUtils.putObjectSafely(retData, "appVersion", appVersion)
        // Takes value, key and object in that order, unlike putObjectSafely.
        EncoderUtils.putLongSafely(appInstallDuration, "appInstallDuration", retData)
        EncoderUtils.putObjectSafely(retData, "localeCountryCode", localeCountryCode)
        EncoderUtils.putObjectSafely(retData, "localeLanguageCode", localeLangCode)
        callback.onSuccess(retData)

    }


}
