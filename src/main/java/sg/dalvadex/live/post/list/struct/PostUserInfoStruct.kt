/*
 * Holds a user's profile fields for a post and writes them to a Parcel in declaration order;
 * PostUserInfoCreator reads them back in that same order. PostInfoStruct embeds this record after
 * its own presence flag.
 */
package sg.dalvadex.live.post.list.struct

import android.os.Parcel
import android.os.Parcelable

data class PostUserInfoStruct(
    val nickName: String = "",
    val gender: String = "",
    val avatarUrl: String = "",
    var follow: Int = 0,
    var isCertOk: Int = 0,
    val birthday: String? = null,
    val countryCode: String = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nickName)
        dest.writeString(gender)
        dest.writeString(avatarUrl)
        dest.writeInt(follow)
        dest.writeInt(isCertOk)
        // birthday is the only nullable field, so it is the one value read back without !!.
        dest.writeString(birthday)
        dest.writeString(countryCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostUserInfoStruct> = PostUserInfoCreator()
    }

    class PostUserInfoCreator : Parcelable.Creator<PostUserInfoStruct> {
        override fun createFromParcel(parcel: Parcel): PostUserInfoStruct {
            // The reads are passed directly as constructor arguments by position, so the order of
            // reads, writes and parameters must all agree.
            return PostUserInfoStruct(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<out PostUserInfoStruct?> {
            return arrayOfNulls(size)
        }

    }
}
