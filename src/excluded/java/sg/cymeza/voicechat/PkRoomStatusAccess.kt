package sg.cymeza.voicechat

import sg.dalvadex.live.exports.pk.GuestPkRoomStatus
import sg.dalvadex.live.room.controllers.SessionModelManager

/** Access to the guest PK state of the room the user is in. */
object PkRoomStatusAccess {

    /** Reads the room's guest PK session model each time, so it always reflects the current room. */
    class RoomPkStatus {
        private fun model(): GuestPkSessionModel? =
            SessionModelManager.findModel(GuestPkSessionModel::class.java) as? GuestPkSessionModel

        /** The PK status and seats; status NONE when no guest PK runs. */
        fun getCurrentPkStatus(): GuestPkRoomInfo =
            model()?.getPkRoomInfo() ?: GuestPkRoomInfo(GuestPkRoomStatus.NONE)

        fun getRoomInfo(): GuestPkRoomInfo = getCurrentPkStatus()

        fun isPkPlaying(): Boolean = model()?.isPkPlaying() ?: false

        /** True once the PK is being played or punished. */
        fun isStarted(): Boolean = getCurrentPkStatus().status.let {
            it == GuestPkRoomStatus.PLAY || it == GuestPkRoomStatus.PUNISH
        }

        /** The uid of the user who created the PK, or 0. */
        val ownerUid: Int
            get() = GuestPkHelperImpl.getStyle()
    }

    /** The PK source used for the PK modes that have no guest seats: no seats, never enabled. */
    class DefaultPkStatusSource : ChannelStatus {
        override fun getChannelMap(): Map<Int, SeatRequestCallback> = emptyMap()

        override fun isEnabled(): Boolean = false

        companion object {
            @JvmField
            val lazyInstance: Lazy<DefaultPkStatusSource> = lazy { DefaultPkStatusSource() }
        }
    }

    @JvmStatic
    val activeRoomStatus = RoomPkStatus()

    @JvmStatic
    fun getInstance(): RoomPkStatus = activeRoomStatus

    @JvmStatic
    fun service(): RoomPkStatus = activeRoomStatus

    @JvmStatic
    fun getCurrentPkStatus(): RoomPkStatus = activeRoomStatus
}
