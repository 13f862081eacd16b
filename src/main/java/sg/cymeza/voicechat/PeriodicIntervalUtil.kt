/*
 * Groups several separate helpers: camera profile lookups through CamcorderProfile, a get() that
 * supplies a value from CapabilityHolder's instance, and a check of whether a stored launch time
 * lies within 30 minutes of now. It also parses a work-manager interval setting, which may be
 * comma-separated, from milliseconds into minutes, with a fallback default.
 */
package sg.cymeza.voicechat

import android.media.CamcorderProfile
import android.text.TextUtils
import java.util.concurrent.TimeUnit

class PeriodicIntervalUtil internal constructor() : ValueProvider3<Any?>,
    CamcorderProfileProvider {
    override fun isSupported(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    override fun getProfile(cameraId: Int, recordingProfile: Int): CamcorderProfile {
        return CamcorderProfile.get(cameraId, recordingProfile)
    }

    override fun get(): Any {
        return (CapabilityHolder.instance.get() as ValueSupplier4).supply()
    }

    companion object {
        @JvmField
        val EMPTY_ARRAY = arrayOf<CoroutineCallback<*>>()
        @JvmField
        val INSTANCE_A = PeriodicIntervalUtil()
        @JvmField
        val INSTANCE_B = PeriodicIntervalUtil()

        /**
         * Compares whole seconds in either direction, so a launch time up to 1,799 s in the past
         * or the future counts as recent.
         */
        @JvmStatic
        fun isRecent(key: String): Boolean {
            val launchTime = LocalStatStore.getLaunchTime(key)
            val callTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            val lastCallTime = TimeUnit.MILLISECONDS.toSeconds(launchTime)
            return Math.abs(callTime - lastCallTime) < 30 * 60
        }

        /**
         * Example: the setting "60000,120000" with index 1 gives 120000 ms, returned as 2 minutes.
         * An index past the list, a non-digit entry or any thrown error returns defaultValue.
         */
        @JvmStatic
        fun getIntervalMinutes(index: Int, defaultValue: Long): Long {
            try {
                val defaultValueInSp = SettingsStore.startUpWorkManagerInterval
                var strValue = defaultValueInSp
                if (StringUtils2.contains(defaultValueInSp, ",", false)) {
                    val arrInServer = StringUtils2.split(defaultValueInSp, arrayOf(","), 0, 6)
                    strValue = if (arrInServer.size > index) {
                        arrInServer[index]
                    } else ""
                }
                if (defaultValueInSp.isEmpty()) {
                    //empty value: reset it
                    SettingsStore.startUpWorkManagerInterval = ""
                } else {
                    //convert string to long
                    if (TextUtils.isDigitsOnly(strValue)) {
                        // Integer division drops the remainder, so 90000 ms gives 1 minute.
                        val interval = strValue.toLong()
                        //convert to min
                        return interval / 60 / 1000
                    }
                }
            } catch (e: Throwable) {
                LogFacade.error(
                    "PeriodicIntervalUtil",
                    "process sp fail",
                    e
                )
            }
            return defaultValue
        }
    }
}
