/*
 * Describes a named service entry and parcels all four of its fields, including the mutable
 * clientExt1, in name, value, ext1, clientExt1 order.
 */
package sg.dalvadex.live.exports.shop.data

import android.os.Parcel
import android.os.Parcelable

data class ServiceItem(
    val name: String?,
    val value: Int = 0,
    val ext1: String?,
    var clientExt1: Long = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so a null name or ext1 comes back as null from readString.
        dest.writeString(name)
        dest.writeInt(value)
        dest.writeString(ext1)
        dest.writeLong(clientExt1)
    }

    companion object CREATOR : Parcelable.Creator<ServiceItem> {
        override fun createFromParcel(parcel: Parcel): ServiceItem {
            return ServiceItem(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<ServiceItem?> {
            return arrayOfNulls(size)
        }
    }
}
