package sg.cymeza.voicechat

import androidx.fragment.app.FragmentManager
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.pk.common.models.room.services.PkStatus
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService
import sg.dalvadex.live.pk.guest.view.play.GuestPkTopContributorsDialog

/**
 * Each check looks up the controller afresh and returns false if the controller, the service or
 * the answer is missing.
 */
object GuestPkHelperImpl : GuestPkStatusBase() {
    override fun isShowing(): Boolean = getRoomController<RoomSessionModel>()
        ?.getService(GuestPkPlayService::class.java)
        ?.canOperatePkProcess(null) ?: false

    override fun showDialog(uid: Int, fm: FragmentManager) {
        val mic = getRoomController<RoomSessionModel>()
            ?.getService(GuestPkPlayService::class.java)
            ?.micLists?.value
        // Sides are checked yellow, then blue, then view, so a uid seated on several sides takes
        // the first match. A missing mic list or an unseated uid gives null.
        val fetchTeam = if (mic?.first?.any { it is MicSeatInput.KickTarget && it.uid == uid } == true) {
            GuestPkMicSide.YELLOW
        } else if (mic?.second?.any { it is MicSeatInput.KickTarget && it.uid == uid } == true) {
            GuestPkMicSide.BLUE
        } else if (mic?.third?.any { it is MicSeatInput.KickTarget && it.uid == uid } == true) {
            GuestPkMicSide.VIEW
        } else null
        // Only YELLOW and BLUE have side codes, 1 and 2. VIEW and null both pass -1.
        GuestPkTopContributorsDialog.DialogLauncher.show(fm, 0, uid, when (fetchTeam) {
            GuestPkMicSide.YELLOW -> 1
            GuestPkMicSide.BLUE -> 2
            else -> -1
        }, 2)
    }

    /**
     * Both sides' seats are merged into one map. A uid present on both sides keeps the right-side
     * entry, because it is written last. Missing room info gives an empty map.
     */
    override fun getChannelMap(): Map<Int, PkUserInfo> =
        getRoomController<GuestSessionModel>()?.getPkRoomInfo()?.let { info ->
            mutableMapOf<Int, PkUserInfo>().also { dest ->
                (info.leftSideMics + info.rightSideMics)
                    .filterIsInstance<MicSeatInput.KickTarget>()
                    .forEach { mic ->
                        dest[mic.uid] = GuestPkMicState(mic.bean, mic.charm, mic.speaking, mic.teamSide)
                    }
            }.also { userCharms ->
                Logger2.info("GuestPk_GuestPkHelperImpl", "userCharms.result=$userCharms, info=$info")
            }
        } ?: emptyMap()

    override fun getStyle(): Int = getRoomController<RoomSessionModel>()?.getService(GuestPkPlayService::class.java)?.createPkUid ?: 0

    /**
     * Any other status, or a missing one, counts as not enabled.
     */
    override fun isEnabled(): Boolean = getRoomController<GuestSessionModel>()?.getPkState()?.status?.value?.let { pkState ->
        pkState is PkStatus.OnLine || pkState is PkStatus.PkStart
                || pkState is PkStatus.PkInProgress || pkState is PkStatus.PkEnd
                || pkState is PkStatus.PkPunishment || pkState is PkStatus.PkPreparing
    } ?: false
}
