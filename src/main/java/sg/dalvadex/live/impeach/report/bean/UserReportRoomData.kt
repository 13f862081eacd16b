/*
 * A Parcelable snapshot of the current room, used by the user-report flow. Any field the caller
 * leaves out is read from RoomHelper's session state when the object is built, so a no-argument
 * instance reflects the room at that moment. writeToParcel and CREATOR must keep the same field
 * order, and booleans are stored as ints.
 */
package sg.dalvadex.live.impeach.report.bean

import android.os.Parcel
import android.os.Parcelable

import sg.dalvadex.live.room.RoomHelper

data class UserReportRoomData(
    val ownerUid: Int = RoomHelper.getSessionState().ownerUid(),
    val roomId: Long = RoomHelper.getSessionState().roomId(),
    val isMultiRoom: Boolean = RoomHelper.getSessionState().isMultiLive(),
    val isFamilyPersist: Boolean = false,
    val isPCGameLive: Boolean = RoomHelper.getSessionState().isPCGameLive(),
    val isPhoneGameLive: Boolean = RoomHelper.getSessionState().isPhoneGameLive(),
    var page: Int = 1
) : Parcelable {
    /**
     * The data is valid only when both ids are positive. For example, ownerUid 5 with roomId 0
     * returns false.
     */
    fun isValid(): Boolean {
        return ownerUid > 0 && roomId > 0L
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ownerUid)
        dest.writeLong(roomId)
        // Each boolean is written as 1 or 0, and createFromParcel turns any non-zero int back into
        // true.
        dest.writeInt(if (isMultiRoom) 1 else 0)
        dest.writeInt(if (isFamilyPersist) 1 else 0)
        dest.writeInt(if (isPCGameLive) 1 else 0)
        dest.writeInt(if (isPhoneGameLive) 1 else 0)
        dest.writeInt(page)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserReportRoomData> {
            // Values are read in exactly the order writeToParcel wrote them and passed by
            // position. No default is used, so RoomHelper is not queried on restore.
            override fun createFromParcel(parcel: Parcel): UserReportRoomData {
                return UserReportRoomData(
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt())
            }

            override fun newArray(size: Int): Array<UserReportRoomData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
