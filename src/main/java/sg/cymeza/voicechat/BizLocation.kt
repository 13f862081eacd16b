/*
 * Immutable snapshot of fourteen location values, whose JSON keys repeat the field names. Every
 * field is private, so outside code can read only the extras, while the data class still compares,
 * hashes and prints all fields.
 */
package sg.cymeza.voicechat

import android.os.Bundle

/**
 * [android.location.Location] 数据的简化值持有者。
 */
data class BizLocation(
    @field:JsonKey("provider") private val provider: String?,
    @field:JsonKey("mTimeMs") private val mTimeMs: Long,
    @field:JsonKey("mElapsedRealtimeNs") private val mElapsedRealtimeNs: Long,
    @field:JsonKey("mElapsedRealtimeUncertaintyNs") private val mElapsedRealtimeUncertaintyNs: Double,
    @field:JsonKey("mLatitudeDegrees") private val mLatitudeDegrees: Double,
    @field:JsonKey("mLongitudeDegrees") private val mLongitudeDegrees: Double,
    @field:JsonKey("mHorizontalAccuracyMeters") private val mHorizontalAccuracyMeters: Float,
    @field:JsonKey("mAltitudeMeters") private val mAltitudeMeters: Double,
    @field:JsonKey("mAltitudeAccuracyMeters") private val mAltitudeAccuracyMeters: Float,
    @field:JsonKey("mSpeedMetersPerSecond") private val mSpeedMetersPerSecond: Float,
    @field:JsonKey("mSpeedAccuracyMetersPerSecond") private val mSpeedAccuracyMetersPerSecond: Float,
    @field:JsonKey("mBearingDegrees") private val mBearingDegrees: Float,
    @field:JsonKey("mBearingAccuracyDegrees") private val mBearingAccuracyDegrees: Float,
    @field:JsonKey("mExtras") private val mExtras: Bundle?
) {
    /**
     * Returns the stored Bundle reference itself, or null when none was given, so changes the
     * caller makes to it also show up in this object.
     */
    fun extras(): Bundle? = mExtras
}
