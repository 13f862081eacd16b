/*
 * Wraps a PostUserBirthday found under the JSON key "extra_attr". When parcelled, it writes the
 * inner object's string directly and adds no data of its own.
 */
package sg.dalvadex.live.post.utils

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PostUserExtraInfo (
    @SerializedName("extra_attr")
    var extraInfo : PostUserBirthday
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the birthday's string goes into the parcel, so createFromParcel must read exactly
        // that string back at the same position.
        extraInfo.writeToParcel(parcel,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostUserExtraInfo> {
        override fun createFromParcel(parcel: Parcel): PostUserExtraInfo {
            // The birthday's creator reads from the same parcel position, which matches what
            // writeToParcel wrote.
            return PostUserExtraInfo(PostUserBirthday.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PostUserExtraInfo?> {
            return arrayOfNulls(size)
        }
    }
}
