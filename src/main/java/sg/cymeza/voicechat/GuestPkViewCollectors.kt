package sg.cymeza.voicechat

import sg.dalvadex.live.pk.common.models.room.services.PkPlayState
import sg.dalvadex.live.pk.common.models.room.services.PkStatus
import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent

/** Shows the play view's center layout while a PK play stage is set and hides it (stopping the timer) otherwise. */
class PlayInfoCollector(private val component: GuestPkViewComponent) {
    fun collect(state: PkPlayState?) {
        LogFacade.info("GuestPk_RootViewComponent", "playState collect:$state")
        component.setCenterLayoutVisible(state != null)
    }
}

/** Follows the PK status on the play view: the center animation when a PK starts, a reset when the line is gone. */
class PkStatusCollector(private val component: GuestPkViewComponent) {
    suspend fun collect(status: PkStatus) {
        LogFacade.info("GuestPk_RootViewComponent", "pkStatus collect:$status")
        when (status) {
            is PkStatus.PkStart -> component.showCenterAnim()
            is PkStatus.None, is PkStatus.LineEnd -> component.resetAllRootViews()
            else -> {}
        }
    }
}
