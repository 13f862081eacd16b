/*
 * Holds one gender string, filled by Gson from the JSON key "gender", and sends it through an
 * Android Parcel as a single string.
 */
package sg.dalvadex.live.post.utils

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PostUserGender (
    @SerializedName("gender")
    var gender : String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gender)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostUserGender> {
        override fun createFromParcel(parcel: Parcel): PostUserGender {
            // The non-null assertion throws if the parcel holds a null string here, so the gender
            // can never be rebuilt as null.
            return PostUserGender(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PostUserGender?> {
            return arrayOfNulls(size)
        }
    }
}
