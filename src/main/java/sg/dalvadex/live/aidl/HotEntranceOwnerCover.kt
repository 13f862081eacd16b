/*
 * Holds a room owner's uid and cover image string, mapped from the JSON keys uid and cover_l, and
 * carries them across process boundaries as a Parcelable.
 */
package sg.dalvadex.live.aidl

import android.os.Parcel
import android.os.Parcelable
import sg.cymeza.voicechat.JsonName

data class HotEntranceOwnerCover(
    @field:JsonName("uid") val uid: Int = 0,
    @field:JsonName("cover_l") val cover: String = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(uid)
        dest.writeString(cover)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HotEntranceOwnerCover> = CoverParcelCreator()
    }


    class CoverParcelCreator : Parcelable.Creator<HotEntranceOwnerCover> {

        /**
         * Reads in the order writeToParcel wrote, int then string; readString()!! throws if the
         * string read back is null.
         */
        override fun createFromParcel(`in`: Parcel): HotEntranceOwnerCover {
            return HotEntranceOwnerCover(
                `in`.readInt(),
                `in`.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HotEntranceOwnerCover?> {
            return arrayOfNulls(size)
        }
    }
}
