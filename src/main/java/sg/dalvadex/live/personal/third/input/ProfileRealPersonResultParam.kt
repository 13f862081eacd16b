/*
 * Wraps one integer result so it can pass between components in a Parcel; writeToParcel stores the
 * int and CREATOR reads it back to build an equal object.
 */
package sg.dalvadex.live.personal.third.input

import android.os.Parcel
import android.os.Parcelable

data class ProfileRealPersonResultParam(
    val result: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(result)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileRealPersonResultParam> =
            object : Parcelable.Creator<ProfileRealPersonResultParam> {
                override fun createFromParcel(parcel: Parcel): ProfileRealPersonResultParam {
                    // Must mirror writeToParcel exactly: one readInt for the one writeInt, or the
                    // field would be read from the wrong bytes.
                    return ProfileRealPersonResultParam(parcel.readInt())
                }

                override fun newArray(size: Int): Array<ProfileRealPersonResultParam?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
