/*
 * Holds location-based match settings that Gson maps from the named JSON keys. All values are kept
 * as strings and turned into ints only when a getter is called, and each getter hands IntParser a
 * fallback equal to that field's own default. The CREATOR companion and writeToParcel let the
 * config travel in an Android Parcel as five strings in one fixed order.
 */
package sg.dalvadex.live.match.lbs.data

import android.os.Parcel
import android.os.Parcelable
import sg.cymeza.voicechat.IntParser
import com.google.gson.annotations.SerializedName

/**
 * LBS匹配配置数据类
 */
data class LbsMatchConfig(
    @SerializedName("ring_url")
    val ringUrl: String = "https://static.media.example/ring/match_ring.mp3",

    // 正常查询间隔
    @SerializedName("normal_schedule_v2")
    val normalInterval: String = "60",

    // 拒绝后查询间隔
    @SerializedName("reject_schedule_v2")
    val rejectInterval: String = "300",

    @SerializedName("reduce_times")
    val reduceTimes: String = "10",

    // 最大匹配次数
    @SerializedName("max_times")
    val maxTimes: String = "100"
) : Parcelable {

    /**
     * 获取正常查询间隔时间
     */
    fun getNormalCheckTime(): Int =
        IntParser.parseIntOrDefault(60,normalInterval)

    /**
     * 获取拒绝后查询间隔时间
     */
    fun getRejectCheckTime(): Int =
        IntParser.parseIntOrDefault(300,rejectInterval)

    /**
     * Uses 10 as the fallback, matching the reduceTimes default.
     */
    fun getReduceTimes(): Int =
        IntParser.parseIntOrDefault(10,reduceTimes)

    /**
     * Uses 100 as the fallback, matching the maxTimes default.
     */
    fun getMaxTimes(): Int =
        IntParser.parseIntOrDefault(100,maxTimes)

    companion object CREATOR : Parcelable.Creator<LbsMatchConfig> {
        override fun createFromParcel(parcel: Parcel): LbsMatchConfig {
            // Reads in the order writeToParcel writes, and each !! throws a NullPointerException
            // if a string comes back null.
            return LbsMatchConfig(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LbsMatchConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must stay in step with createFromParcel, or values land in the wrong
     * fields.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(ringUrl)
        dest.writeString(normalInterval)
        dest.writeString(rejectInterval)
        dest.writeString(reduceTimes)
        dest.writeString(maxTimes)
    }
}
