package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.view.play.GuestPkBottomMsgHighlightBtn

/** Posted after the PK-buffer highlight message is set: fits the message beside its title. */
class PrimaryHighlightRunnable(private val btn: GuestPkBottomMsgHighlightBtn) : Runnable {
    override fun run() {
        btn.fitMessageWidth()
    }
}

/** Posted after the first-kill highlight message is set: fits the message beside its title. */
class SecondaryHighlightRunnable(private val btn: GuestPkBottomMsgHighlightBtn) : Runnable {
    override fun run() {
        btn.fitMessageWidth()
    }
}
