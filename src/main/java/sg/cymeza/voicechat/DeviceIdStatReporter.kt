/*
 * At most once a day for each side (UI or service, chosen by isUi), this collects the advertising
 * id and its tracking-limit flag, the Play services version, the hashed device id and the android
 * id, then sends them as one deferred statistics event. The device id is compared with digests of
 * the android id and the advertising id, each salted with the app signature, to record which one
 * it matches. The last report time is saved only after the event is queued.
 */
package sg.cymeza.voicechat

import android.os.Build
import android.provider.Settings
import java.util.concurrent.TimeUnit
import sg.cymeza.voicechat.sdk.network.util.DeviceId

/**
 * DeviceId的埋点上报
 * 上报的数据为本机的device id、gaid、android_id，以及他们的组合时，是否一致
 */
class DeviceIdStatReporter(private val isUi: Boolean) : Runnable {
    override fun run() {
        val currentTime = System.currentTimeMillis()
        // abs also treats a stored time later than now, such as after a clock change, as recent;
        // any gap under 24 hours skips the run.
        if (kotlin.math.abs(currentTime - (if (isUi) SettingsStore.deviceIdInfoStatLastReportTimeInUi else SettingsStore.deviceIdInfoStatLastReportTimeInService)) < TimeUnit.DAYS.toMillis(
                1L
            )
        ) return

        val context = AppContext2.context
        val extra = mutableMapOf<String, String>()
        var gaid = ""
        var isGaidTraceLimited = ""
        val adInfo = try {
            com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: Exception) {
            null.also {
                AppLog.errorWithThrowable("DeviceIdStatReporter", "get googleAdInfo err", e)
            }
        }

        adInfo?.let {
            gaid = it.id ?: ""
            isGaidTraceLimited = if (adInfo.isLimitAdTrackingEnabled) "1" else "0"
        } ?: kotlin.run {
            // -1 marks advertising info that could not be read, apart from 1 for limited and 0 for
            // not limited.
            isGaidTraceLimited = "-1"
        }

        var googlePlayServicesVerCode = ""
        var googlePlayServicesVer = ""
        try {
            AppInfo2.packageManager.getPackageInfo("com.google.android.gms", 0).let {
                googlePlayServicesVer = it.versionName ?: ""
                googlePlayServicesVerCode =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode.toString() else it.versionCode.toString()
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("DeviceIdStatReporter", "play service version get err", e)
        }

        val deviceId = DeviceId.getHashedDevId(context)
        var androidId = ""
        try {
            androidId =
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (throwable: Throwable) {
        }
        val androidIdHashed = androidId.let {
            NetworkUtils.digestHex(it + AppInfo2.signature()) ?: ""
        }
        val gaidHashed = gaid.let {
            NetworkUtils.digestHex(it + AppInfo2.signature()) ?: ""
        }

        // The android id is checked first, so the source is 1 if both digests equal the device id;
        // 0 means neither one matched.
        val deviceIdSource = when (deviceId) {
            androidIdHashed -> {
                "1"
            }

            gaidHashed -> {
                "2"
            }

            else -> {
                "0"
            }
        }

        extra["gaid"] = gaid
        extra["android_id"] = androidId
        extra["gaid_trace_limited"] = isGaidTraceLimited
        extra["play_services_version_code"] = googlePlayServicesVerCode
        extra["play_services_version_name"] = googlePlayServicesVer
        extra["deviceId"] = deviceId
        extra["deviceId_source"] = deviceIdSource

        extra["process_name"] = ProcessNameHelper.getProcessName() ?: ""

        val m = extra.toMap()
        if (m.isNotEmpty()) {
            if (AppContext2.debugMode)
                AppLog.info("DeviceIdStatReporter", "reportDeviceIdInfoStat $m")
            HamoStatisManager.getInstance().reportEventDefer(
                "050101052",
                m
            )

            if (isUi) {
                SettingsStore.deviceIdInfoStatLastReportTimeInUi =
                    currentTime
            } else {
                SettingsStore.deviceIdInfoStatLastReportTimeInService =
                    currentTime
            }
        }
    }
}
