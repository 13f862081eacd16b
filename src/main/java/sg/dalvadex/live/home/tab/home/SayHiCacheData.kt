/*
 * Holds a day value with a list of uids and writes them to a Parcel as the day, a count, then each
 * uid in order.
 */
package sg.dalvadex.live.home.tab.home

import android.os.Parcel
import android.os.Parcelable

data class SayHiCacheData(
	val day: Long,
	var uids: List<Int>,
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(day)
		dest.writeInt(uids.size)
		for (uid in uids) {
			dest.writeInt(uid)
		}
	}

	companion object CREATOR : Parcelable.Creator<SayHiCacheData> {
		override fun createFromParcel(parcel: Parcel): SayHiCacheData {
			val day = parcel.readLong()
			// Reads in the same order writeToParcel wrote, and the count sizes the list, so
			// changing either order breaks decoding.
			val size = parcel.readInt()
			val uids = MutableList<Int>(size) {
				parcel.readInt()
			}
			return SayHiCacheData(day, uids)
		}

		override fun newArray(size: Int): Array<SayHiCacheData?> {
			return arrayOfNulls(size)
		}
	}
}
