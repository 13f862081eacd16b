/*
 * Holds an avatar, a nickname and an int uid and parcels them in the same layout as
 * InformerUserInfo. The two are still separate types, each with its own CREATOR.
 */
package sg.dalvadex.live.imchat.report.model.data

import android.os.Parcel
import android.os.Parcelable

data class UserInfo(
    val headicon: String,
    val nick_name: String,
    val uid: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeString(headicon)
            writeString(nick_name)
            writeInt(uid)
        }
    }

    class UserInfoCreator : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            // A null in either string slot fails the !! check and throws instead of building the
            // object.
            return UserInfo(
                headicon = parcel.readString()!!,
                nick_name = parcel.readString()!!,
                uid = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = UserInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }
}
