/*
 * Carries the input screen's arguments as a Parcelable: entry source, scene, initial text and hint
 * text. writeToParcel writes two ints then two strings, and CREATOR reads them back in the same
 * order. Any change to one side must be mirrored on the other.
 */
package sg.dalvadex.live.personal.third.input

import android.os.Parcel
import android.os.Parcelable

data class ProfileInputParam(
    val enterFrom: Int,
    val scene: Int,
    val text: String,
    val hintText: String
):Parcelable {
    /**
     * The order here must match createFromParcel: enterFrom, scene, text, hintText.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(enterFrom)
        dest.writeInt(scene)
        dest.writeString(text)
        dest.writeString(hintText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileInputParam> = object : Parcelable.Creator<ProfileInputParam> {
            override fun createFromParcel(parcel: Parcel): ProfileInputParam {
                // The !! makes a null string in the parcel throw NullPointerException. Parcels
                // written by this class always hold non-null strings, because both properties are
                // non-null.
                return ProfileInputParam(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            override fun newArray(size: Int): Array<ProfileInputParam?> {
                return arrayOfNulls(size)
            }
        }
    }

}
