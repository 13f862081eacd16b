/*
 * Holds one birthday string, filled by Gson from the JSON key "birthday", and sends it through an
 * Android Parcel as a single string.
 */
package sg.dalvadex.live.post.utils

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PostUserBirthday (
    @SerializedName("birthday")
    var birthday : String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(birthday)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostUserBirthday> {
        override fun createFromParcel(parcel: Parcel): PostUserBirthday {
            // The non-null assertion throws if the parcel holds a null string here, so the
            // birthday can never be rebuilt as null.
            return PostUserBirthday(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PostUserBirthday?> {
            return arrayOfNulls(size)
        }
    }
}
