/*
 * Parcels a certificate type and its optional display price.
 */
package sg.dalvadex.live.exports.shop.data

import android.os.Parcel
import android.os.Parcelable

data class Certificate(
    val type: Int = 0,
    val showPrice: String? = null,
) : Parcelable {

    /**
     * These body properties are outside the constructor, so the parcel, equals, hashCode and copy
     * all ignore them; an instance rebuilt by createFromParcel has them back at 0 and null.
     */
    var originSalePrice: Long = 0L
    var originShowPrice: String? = null
    var price: Long = 0
    var salePrice: Long = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(showPrice)
    }

    companion object CREATOR : Parcelable.Creator<Certificate> {
        override fun createFromParcel(parcel: Parcel): Certificate {
            return Certificate(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Certificate?> {
            return arrayOfNulls(size)
        }
    }
}
