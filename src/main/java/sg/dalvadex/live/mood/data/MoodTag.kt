/*
 * Holds a mood id and its expiry time as strings, filled by Gson from the mood_id and expired_ts
 * keys, and can be passed between Android components as a Parcelable. isAvailable decides whether
 * the mood is still in effect.
 */
package sg.dalvadex.live.mood.data

import android.os.Parcel
import android.os.Parcelable
import sg.cymeza.voicechat.IntParser
import com.google.gson.annotations.SerializedName

data class MoodTag(
        @field:SerializedName("mood_id")
        val moodId: String? = "0",
        @field:SerializedName("expired_ts")
        val expiredTime: String? = "0"
) : Parcelable {

    val mood2Int: Int
        get() {
            return IntParser.parseOrDefault(0, moodId)
        }

    fun isAvailable(): Boolean {
        // A null or non-numeric moodId or expiredTime becomes 0, and a 0 makes the result false.
        // For example, moodId "5" with expiredTime "100" gives 100000 ms, which is below the
        // current clock, so the result is false.
        val mid = moodId?.toIntOrNull() ?: 0
        val time = expiredTime?.toLongOrNull() ?: 0L
        return mid > 0 && time * 1000 > System.currentTimeMillis() //unix时间戳，单位秒,转毫秒跟system对比
    }

    override fun toString(): String {
        return "moodId: $moodId time: $expiredTime"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(moodId)
        dest.writeString(expiredTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoodTag> = object : Parcelable.Creator<MoodTag> {
            override fun createFromParcel(parcel: Parcel): MoodTag {
                // Reads the two strings in the same order writeToParcel writes them: moodId first,
                // then expiredTime.
                return MoodTag(parcel.readString(), parcel.readString())
            }

            override fun newArray(i: Int): Array<MoodTag?> {
                return arrayOfNulls<MoodTag?>(i)
            }
        }
    }
}
