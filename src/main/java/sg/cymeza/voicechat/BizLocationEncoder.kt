/*
 * Serializes an android Location to JSON through a BizLocation bean. Accuracy fields added in API
 * 26 and the elapsed-realtime uncertainty added in API 29 are read only on those levels and are 0
 * on older ones. If serialization throws, the extras are cleared and it is tried once more; a
 * second failure propagates.
 */
package sg.cymeza.voicechat

import android.location.Location
import android.os.Build

object BizLocationEncoder {
    @JvmStatic
    fun encode(location: Location): String {
        val sdkInt = Build.VERSION.SDK_INT
        val bizLocation = BizLocation(
            location.provider,
            location.time,
            location.elapsedRealtimeNanos,
            if (sdkInt >= Build.VERSION_CODES.Q) location.elapsedRealtimeUncertaintyNanos else 0.0,
            location.latitude,
            location.longitude,
            location.accuracy,
            location.altitude,
            if (sdkInt >= Build.VERSION_CODES.O) location.verticalAccuracyMeters else 0.0f,
            location.speed,
            if (sdkInt >= Build.VERSION_CODES.O) location.speedAccuracyMetersPerSecond else 0.0f,
            location.bearing,
            if (sdkInt >= Build.VERSION_CODES.O) location.bearingAccuracyDegrees else 0.0f,
            location.extras
        )
        try {
            return GsonUtils.beanToJson(bizLocation)
        } catch (th: Throwable) {
            // retry without the extras, which may not be serializable
            bizLocation.extras()?.clear()
        }
        return GsonUtils.beanToJson(bizLocation)
    }
}
