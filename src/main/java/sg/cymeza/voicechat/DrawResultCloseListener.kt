package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.pk.guest.view.play.GuestPKDrawResultDialog

/** Closes the guest PK draw result dialog when its close badge is clicked. */
class DrawResultCloseListener(private val dialog: GuestPKDrawResultDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismissAllowingStateLoss()
    }
}
