package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.dalvadex.live.match.eye.setting.EyeMatchMatchingFragment

/** The microphone-denied dialog's cancel button: matching cannot run, so the screen closes. */
class EyeMatchPermissionCancel(private val fragment: EyeMatchMatchingFragment) : IBaseDialog.ActionListener {
    override fun onAction(dialog: CommonDialog, which: IBaseDialog.DialogAction) {
        fragment.activity?.finish()
    }
}
