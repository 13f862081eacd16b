package sg.cymeza.voicechat

import androidx.fragment.app.FragmentManager
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.exports.pk.GuestPkRoomStatus
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService
import sg.dalvadex.live.pk.guest.view.play.GuestPkTopContributorsDialog

/**
 * Each check looks up the controller afresh and returns false if the controller, the service or
 * the answer is missing.
 */
object GuestPkHelperImpl : ChannelStatus {
    private fun model(): GuestPkSessionModel? =
        SessionModelManager.findModel(GuestPkSessionModel::class.java) as? GuestPkSessionModel

    private fun playService(): GuestPkPlayService? =
        model()?.serviceAlias?.get(GuestPkPlayService::class.java) as? GuestPkPlayService

    fun isShowing(): Boolean = playService()?.canOperatePkProcess(null) ?: false

    /** The guest PK seats and status, or null without a guest PK session model. */
    fun getRoomInfo(): GuestPkRoomInfo? = model()?.getPkRoomInfo()

    private fun GuestSeat.isUser(uid: Int) = this is GuestSeat.UserSeat && this.uid == uid

    fun showDialog(uid: Int, fm: FragmentManager) {
        val info = getRoomInfo()
        // Sides are checked left (yellow), then right (blue), so a uid seated on both takes the
        // first match. Only YELLOW and BLUE have side codes, 1 and 2; any other seat passes -1.
        val fetchTeam = when {
            info?.leftSideMics?.any { it.isUser(uid) } == true -> GuestPkMicSide.YELLOW
            info?.rightSideMics?.any { it.isUser(uid) } == true -> GuestPkMicSide.BLUE
            info?.viewerSideMics?.any { it.isUser(uid) } == true -> GuestPkMicSide.VIEW
            else -> null
        }
        GuestPkTopContributorsDialog.DialogLauncher.show(fm, 0, uid, when (fetchTeam) {
            GuestPkMicSide.YELLOW -> 1
            GuestPkMicSide.BLUE -> 2
            else -> -1
        })
    }

    /**
     * Both sides' occupied seats, keyed by uid, each holding its mic number. A uid present on both
     * sides keeps the right-side entry, because it is written last. Missing room info gives an
     * empty map.
     */
    override fun getChannelMap(): Map<Int, SeatRequestCallback> {
        val info = getRoomInfo() ?: return emptyMap()
        val dest = LinkedHashMap<Int, SeatRequestCallback>()
        (info.leftSideMics + info.rightSideMics)
            .filterIsInstance<GuestSeat.UserSeat>()
            .forEach { seat -> dest[seat.uid] = SeatRequestCallback(seat.micNum) }
        Logger2.info("GuestPk_GuestPkHelperImpl", "userSeats.result=$dest, info=$info")
        return dest
    }

    /** The uid of the user who created the PK, or 0. */
    fun getStyle(): Int = playService()?.sessionCreatePkUid ?: 0

    /** Enabled while a guest PK is being prepared, played or punished. */
    override fun isEnabled(): Boolean = when (getRoomInfo()?.status) {
        GuestPkRoomStatus.PREPARING, GuestPkRoomStatus.PLAY, GuestPkRoomStatus.PUNISH -> true
        else -> false
    }
}
