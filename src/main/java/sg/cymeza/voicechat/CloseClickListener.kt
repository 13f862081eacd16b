package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.pk.guest.view.play.GuestPkResultDialog

/** Closes the guest PK result dialog when its close button is clicked. */
class CloseClickListener(private val dialog: GuestPkResultDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismissAllowingStateLoss()
    }
}
