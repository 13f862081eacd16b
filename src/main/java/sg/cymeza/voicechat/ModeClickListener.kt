package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.view.widget.GuestPkModeSelectorView

/** A click on a mode option of [selector]: the user selects [mode]. */
class ModeClickListener(
    private val selector: GuestPkModeSelectorView,
    private val mode: GuestPkModeSelectorView.Mode,
) : () -> Unit {
    override fun invoke() {
        selector.select(mode, true)
    }
}
