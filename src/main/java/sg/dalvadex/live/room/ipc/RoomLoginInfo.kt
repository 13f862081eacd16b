/*
 * Carries the parameters for entering a room across a process boundary as an Android Parcelable.
 * writeToParcel flattens the fields into a fixed sequence. LoginInfoCreator, exposed through the
 * CREATOR field that the framework looks up, reads that sequence back in the same order into a new
 * instance. The extra map travels as a count followed by key/value string pairs.
 */
package sg.dalvadex.live.room.ipc

import android.os.Parcel
import android.os.Parcelable

class RoomLoginInfo(
    var roomId: Long = 0,
    var ownerUid: Int = 0,
    var isRelogin: Boolean = false,
    var isRoomOwner: Boolean = false,
    var multiRoomType: Int = 0,
    var audioMuted: Boolean = false,
    var broadcastExtraInfo: MutableMap<String, String> = HashMap()
) :
    Parcelable {
    var jumpSourceUid = 0
    var jumpSourceRoomId: Long = 0
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format: createFromParcel reads the same types in the same
     * order, so adding, removing or reordering a write needs the matching change there. Booleans
     * go out as the ints 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(roomId)
        dest.writeInt(ownerUid)
        dest.writeInt(if (isRelogin) 1 else 0)
        dest.writeInt(if (isRoomOwner) 1 else 0)
        dest.writeInt(multiRoomType)
        dest.writeInt(if (audioMuted) 1 else 0)
        // The map is written as its size followed by alternating keys and values, so a map holding
        // only a=1 becomes 1, "a", "1".
        dest.writeInt(broadcastExtraInfo.size)
        for ((key, value) in broadcastExtraInfo) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun toString(): String {
        return StringBuilder().append("RoomLoginInfo{").append("roomId=").append(roomId)
            .append(", ownerUid=").append(ownerUid)
            .append(", isRelogin=").append(isRelogin)
            .append(", isRoomOwner=").append(isRoomOwner)
            .append(", multiRoomType=").append(multiRoomType)
            .append(", audioMuted=").append(audioMuted)
            .append(", jumpSourceUid=").append(jumpSourceUid)
            .append(", jumpSourceRoomId=").append(jumpSourceRoomId)
            .append("}").toString()
    }

    class LoginInfoCreator : Parcelable.Creator<RoomLoginInfo> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): RoomLoginInfo {
            val roomId = source.readLong()
            val ownerUid = source.readInt()
            val isRelogin = source.readInt() != 0
            val isRoomOwner = source.readInt() != 0
            val multiRoomType = source.readInt()
            val audioMuted = source.readInt() != 0
            // The count written by writeToParcel says how many key/value pairs follow, and the
            // LinkedHashMap keeps them in the order they were written.
            val length = source.readInt()
            val infos: MutableMap<String?, String?> = LinkedHashMap(length)
            for (i in 0 until length) {
                infos[source.readString()] = source.readString()
            }
            return RoomLoginInfo(
                roomId,
                ownerUid,
                isRelogin,
                isRoomOwner,
                multiRoomType,
                audioMuted,
                infos as MutableMap<String, String>
            )
        }

        override fun newArray(size: Int): Array<RoomLoginInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomLoginInfo> = LoginInfoCreator()
    }
}
