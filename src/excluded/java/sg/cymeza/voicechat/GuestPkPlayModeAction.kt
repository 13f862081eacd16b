/*
 * When invoked, asks the edit panel's settings view model to emit the guest play mode as state.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.pk.guest.view.settings.GuestPkEditPanelView

class GuestPkPlayModeAction(
    private val view: GuestPkEditPanelView
) : () -> Unit {

    override fun invoke() {
        view.settingsVM.emitStatePlayMode(LivePkPlayMainMode.GUEST)
    }
}
