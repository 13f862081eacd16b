/*
 * Wraps a single integer limit so it can be passed in a Parcel as one int; a BuyLimit built with
 * no argument holds 0, and that 0 survives a round trip unchanged.
 */
package sg.dalvadex.live.exports.shop.data

import android.os.Parcel
import android.os.Parcelable

data class BuyLimit(
    val value: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
    }

    companion object CREATOR : Parcelable.Creator<BuyLimit> {
        override fun createFromParcel(parcel: Parcel): BuyLimit {
            return BuyLimit(parcel.readInt())
        }

        override fun newArray(size: Int): Array<BuyLimit?> {
            return arrayOfNulls(size)
        }
    }

}
