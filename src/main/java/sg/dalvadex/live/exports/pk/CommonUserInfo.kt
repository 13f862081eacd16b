/*
 * Holds a user's uid, name and avatar and makes them Parcelable, writing and reading them in the
 * same uid, name, avatar order, since a Parcel is read by position.
 */
package sg.dalvadex.live.exports.pk

import android.os.Parcel
import android.os.Parcelable

data class CommonUserInfo(
    val uid: Int,
    val name: String,
    val avatar: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(uid)
            writeString(name)
            writeString(avatar)
        }
    }

    companion object CREATOR : Parcelable.Creator<CommonUserInfo> {
        override fun createFromParcel(parcel: Parcel): CommonUserInfo {
            return CommonUserInfo(
                uid = parcel.readInt(),
                name = parcel.readString()!!,
                avatar = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CommonUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
