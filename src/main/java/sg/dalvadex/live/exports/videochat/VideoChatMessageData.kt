/*
 * Holds the state of one video chat call, keyed by caller uid, callee uid and order id, and
 * carries it between Android components as a Parcelable. The connection state starts as
 * NOT_CONNECTED and changes only through updateConnected and updateInterrupt. updatePeerAlive
 * changes the peer flag only when all three keys match this call. writeToParcel and
 * CREATOR.createFromParcel must list the fields in the same order, because a Parcel holds values
 * by position and not by name.
 */
package sg.dalvadex.live.exports.videochat

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock

data class VideoChatMessageData(
    val callerUid: Int, val calleeUid: Int,
    val orderId: Long,
    var isCallOut: Boolean,
    // 默认：呼入时对方在线
    var peerAlive: Boolean = !isCallOut,
    var type: ConnectType = ConnectType.NOT_CONNECTED,
    var establishedTime: Long = 0,
    val isVideo: Boolean = true
) : Parcelable {
    fun isConnected() = type == ConnectType.CONNECTED

    /**
     * The guard keeps establishedTime at the moment of the first connection, so a repeated
     * CONNECTED signal does not reset the call timer. The timer uses elapsedRealtime, which counts
     * from boot and does not move when the wall clock is changed.
     */
    fun updateConnected() {
        if (type != ConnectType.CONNECTED) {
            type = ConnectType.CONNECTED
            establishedTime = SystemClock.elapsedRealtime()
        }
    }

    fun updateInterrupt() {
        type = ConnectType.INTERRUPT
    }

    /**
     * A peer update that names another caller, callee or order is ignored, so a late message about
     * an earlier call cannot change this one.
     */
    fun updatePeerAlive(caller: Int, callee: Int, orderId: Long, peerAlive: Boolean) {
        if (this.callerUid == caller && this.calleeUid == callee && this.orderId == orderId) {
            this.peerAlive = peerAlive
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.callerUid)
        dest.writeInt(this.calleeUid)
        dest.writeLong(this.orderId)
        dest.writeInt(if (this.isCallOut) 1 else 0)
        dest.writeInt(if (this.peerAlive) 1 else 0)
        // The state is stored as its enum name and read back with ConnectType.valueOf, so a name
        // that is not one of the three constants throws IllegalArgumentException on the reading
        // side.
        dest.writeString(this.type.name)
        dest.writeLong(this.establishedTime)
        dest.writeInt(if (this.isVideo) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoChatMessageData> = object : Parcelable.Creator<VideoChatMessageData> {
            override fun createFromParcel(source: Parcel): VideoChatMessageData {
                val callerUid = source.readInt()
                val calleeUid = source.readInt()
                val orderId = source.readLong()
                val isCallOut = source.readInt() != 0
                val peerAlive = source.readInt() != 0
                // The `!!` throws if the string read at this position is null.
                val type = ConnectType.valueOf(source.readString()!!)
                val establishedTime = source.readLong()
                val isVideo = source.readInt() != 0
                return VideoChatMessageData(callerUid, calleeUid, orderId, isCallOut, peerAlive, type, establishedTime, isVideo)
            }

            override fun newArray(size: Int): Array<VideoChatMessageData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/** Connection state of a video chat call. */
enum class ConnectType { NOT_CONNECTED, CONNECTED, INTERRUPT }
