/*
 * Immutable pair of Ints, type and themeId, that can be passed through an Android Parcel; being a
 * data class gives it equality over both values.
 */
package sg.dalvadex.live.protocol.groupvideo.bean

import android.os.Parcel
import android.os.Parcelable

data class MultiRoomAtmosphereIDBean(
    val type: Int,
    val themeId: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(type)
        writeInt(themeId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiRoomAtmosphereIDBean> =
            object : Parcelable.Creator<MultiRoomAtmosphereIDBean> {
                override fun createFromParcel(parcel: Parcel): MultiRoomAtmosphereIDBean =
                    MultiRoomAtmosphereIDBean(parcel.readInt(), parcel.readInt())

                override fun newArray(size: Int): Array<MultiRoomAtmosphereIDBean?> =
                    arrayOfNulls(size)
            }
    }
}
