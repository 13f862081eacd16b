/*
 * Reacts to guest PK play switch changes, and only in a multi-live room. When first is true it
 * mutes, resets the chat panel's multi mode UI, refreshes the room callbacks, moves the mic
 * controller to the pk start scene and shows the PK background. When false it unmutes, resets the
 * same UI, clears the guest list, refreshes, moves to the pk end scene and hides the background.
 * The pair's second value is only logged.
 */
package sg.cymeza.voicechat

import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.pk.guest.GuestPkComponent
import sg.dalvadex.live.room.RoomHelper

class GuestPkPlaySwitchCollector(
    private val component: GuestPkComponent
) : suspend (Pair<Boolean, Boolean>) -> Unit {

    override suspend fun invoke(pkPlaySwitch: Pair<Boolean, Boolean>) {
        LogFacade.info("GuestPk_GuestPkComponent", "collectModelData: pkPlaySwitch.collect=$pkPlaySwitch")
        val component = this.component
        if (pkPlaySwitch.first) {
            // Outside a multi-live room, nothing happens beyond the log line.
            if (RoomHelper.currentRoom().isMultiLive()) {
                (component.view as ActivityWrapper).getComponent()
                    .get(MuteCallback::class.java)?.onMuteChanged(true)

                // Each get uses ?., so a missing component skips only its own step.
                component.view.getComponent()
                    .get(ChatPanelController::class.java)?.setupMultiModeUI(false, false)

                component.view.getComponent()
                    .get(RoomCallbacks::class.java)?.onRefresh()

                MicControllerFactory.getMicConnectController().enterScene("guest.pkStart")
                // showPkBackground may return null, and then there is nothing to show.
                val background: YYNormalImageView? = component.showPkBackground()
                if (background != null) {
                    Y2MUtils.show(background)
                }
            }
        } else {
            if (RoomHelper.currentRoom().isMultiLive()) {
                (component.view as ActivityWrapper).getComponent()
                    .get(MuteCallback::class.java)?.onMuteChanged(false)

                component.view.getComponent()
                    .get(ChatPanelController::class.java)?.setupMultiModeUI(false, false)

                // Only the end path clears the guest list.
                component.view.getComponent()
                    .get(MultiRoomGuestView::class.java)?.onGuestListCleared()

                component.view.getComponent()
                    .get(RoomCallbacks::class.java)?.onRefresh()

                MicControllerFactory.getMicConnectController().enterScene("guest.pkEnd")
                val background: YYNormalImageView? = component.showPkBackground()
                if (background != null) {
                    ViewUtils2.hide(background)
                }
            }
        }
    }
}
