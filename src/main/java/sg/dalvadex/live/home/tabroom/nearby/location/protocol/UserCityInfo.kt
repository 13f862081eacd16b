/*
 * Pairs two location items read by Gson from the keys loc_1 and loc_2, plus an "other" flag
 * string. The accessors treat loc_1 as the province and loc_2 as the city, and return null when
 * that item is absent. Parceling writes a 0/1 presence marker before each item and writes the flag
 * last. The creator reads everything back in exactly that order.
 */
package sg.dalvadex.live.home.tabroom.nearby.location.protocol

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserCityInfo(
        @SerializedName("loc_1")
        public val loc1: LocationInfoItem? = null,
        @SerializedName("loc_2")
        public val loc2: LocationInfoItem? = null
) : Parcelable {
    /**
     * Declared outside the constructor, so it is not part of equals or copy; it is parceled after
     * the items, and an instance built without it reads "0".
     */
    @SerializedName("other")
    public var other: String = "0"
        private set

    public fun isOther(): Boolean {
        // Only the exact string "1" counts as other, so the default "0" or any other value returns
        // false.
        return "1" == other
    }

    public fun cityCode() = loc2?.cityCode
    public fun cityName() = loc2?.name
    public fun provinceCode() = loc1?.cityCode
    public fun provinceName() = loc1?.name

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (loc1 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            loc1.writeToParcel(dest, flags)
        }
        if (loc2 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            loc2.writeToParcel(dest, flags)
        }
        dest.writeString(other)
    }

    class UserCityInfoCreator : Parcelable.Creator<UserCityInfo> {
        override fun createFromParcel(parcel: Parcel): UserCityInfo {
            val info = UserCityInfo(
                    if (parcel.readInt() == 0) null else LocationInfoItem.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else LocationInfoItem.CREATOR.createFromParcel(parcel)
            )
            // The flag is set after construction because it is not a constructor parameter; if a
            // null string is read, it falls back to "0".
            info.other = parcel.readString() ?: "0"
            return info
        }

        override fun newArray(size: Int): Array<UserCityInfo?> = arrayOfNulls(size)

    }

    companion object CREATOR : Parcelable.Creator<UserCityInfo> by UserCityInfoCreator()
}
