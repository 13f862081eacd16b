package sg.cymeza.voicechat

import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.exports.pk.GuestPkRoomStatus
import sg.ixvalin.live.uidesign.dialog.alert.CommonAlertDialog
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
        /** True while no guest PK is being played or punished, so a new one may be prepared. */
        fun isAvailable(): Boolean = !isStarted()

        fun isStarted(): Boolean = getCurrentPkStatus().status.let {
            it == GuestPkRoomStatus.PLAY || it == GuestPkRoomStatus.PUNISH
        }

        /** The uid of the user who created the PK, or 0. */
        val ownerUid: Int
            get() = GuestPkHelperImpl.getStyle()

        /** Asks before a seat action that would disturb a running guest PK. */
        val pkDialogHelper = PkDialogHelper(this)
    }

    /**
     * Lets a seat action go on at once when no guest PK is being played (or no check is asked);
     * while one is, the user confirms first on the room screen. [onResult] gets true when the
     * action may go on; a cancelled confirmation never calls it.
     */
    class PkDialogHelper(private val status: RoomPkStatus) {
        fun checkAndShowPkDialog(activity: LiveVideoBaseActivity?, checkPk: Boolean, onResult: (Boolean) -> Unit) {
            if (!checkPk || !status.isPkPlaying()) {
                onResult(true)
                return
            }
            if (activity == null || activity.isFinishing) {
                LogFacade.info("PkDialogHelper", "pk playing, no room screen to confirm on")
                return
            }
            val builder = CommonAlertBuilder()
            builder.setDescription(activity.getString(R.string.pk_playing_confirm_desc))
            builder.addButton(activity, 1, activity.getString(R.string.pk_playing_confirm_ok), Action3 { onResult(true) })
            builder.addButton(activity, 2, activity.getString(R.string.pk_playing_confirm_cancel), null)
            builder.build().show(activity.supportFragmentManager, CommonAlertDialog.TAG)
        }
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
