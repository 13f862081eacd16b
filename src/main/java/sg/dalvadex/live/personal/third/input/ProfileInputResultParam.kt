/*
 * Carries one nullable text result through a Parcel: writeToParcel stores it as a single string
 * and CREATOR reads it back the same way, giving an equal object.
 */
package sg.dalvadex.live.personal.third.input

import android.os.Parcel
import android.os.Parcelable

data class ProfileInputResultParam(
    val result: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(result)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileInputResultParam> =
            object : Parcelable.Creator<ProfileInputResultParam> {
                override fun createFromParcel(parcel: Parcel): ProfileInputResultParam {
                    // Reads in the same order and type that writeToParcel writes, so a null result
                    // written as a string comes back as null.
                    return ProfileInputResultParam(parcel.readString())
                }

                override fun newArray(size: Int): Array<ProfileInputResultParam?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
