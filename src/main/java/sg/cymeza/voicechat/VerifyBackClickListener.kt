package sg.cymeza.voicechat

import sg.dalvadex.live.ui.VerifyProcessActivity

/** The verify screen's back button: the same as the system back (finish while recording, else ask). */
class VerifyBackClickListener(private val activity: VerifyProcessActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
