/*
 * Holds a session id, a token and three flags for a room re-fetch request, and moves them between
 * processes as a Parcelable. writeToParcel and RegetInfoCreator share one field order: the int
 * sid, the nullable string token, then the audio, video and update flags as 1 or 0 ints. copy
 * returns a new instance with the same values.
 */
package sg.dalvadex.live.room.ipc

import android.os.Parcel
import android.os.Parcelable

class RoomRegetInfo @JvmOverloads constructor(
    val sid: Int,
    val token: String?,
    var isNeedAudio: Boolean = false,
    var isNeedVideo: Boolean = false,
    var isUpdateVersion: Boolean = false
) : Parcelable {
    fun copy(): RoomRegetInfo {
        return RoomRegetInfo(sid, token, isNeedAudio, isNeedVideo, isUpdateVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sid)
        dest.writeString(token)
        dest.writeInt(if (isNeedAudio) 1 else 0)
        dest.writeInt(if (isNeedVideo) 1 else 0)
        dest.writeInt(if (isUpdateVersion) 1 else 0)
    }

    /**
     * sid is widened to Long and masked to its low 32 bits so it prints as unsigned: a sid of -1
     * shows as 4294967295.
     */
    override fun toString(): String {
        return ((((("RoomRegetInfo{" +
                "sid=" + (sid.toLong() and 0xFFFFFFFFL)) +
                ", needVideo=" + isNeedVideo) +
                ", needAudio=" + isNeedAudio) +
                ", token='" + token) + "'" +
                ", updateVersion='" + isUpdateVersion) + "'" +
                "}"
    }

    class RegetInfoCreator : Parcelable.Creator<RoomRegetInfo> {
        /**
         * Named arguments are evaluated in the order written, and that order matches the writes in
         * writeToParcel; reordering them changes which parcel value lands in which field.
         */
        override fun createFromParcel(source: Parcel): RoomRegetInfo {
            return RoomRegetInfo(
                sid = source.readInt(),
                token = source.readString(),
                isNeedAudio = source.readInt() != 0,
                isNeedVideo = source.readInt() != 0,
                isUpdateVersion = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RoomRegetInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomRegetInfo> = RegetInfoCreator()
    }
}
