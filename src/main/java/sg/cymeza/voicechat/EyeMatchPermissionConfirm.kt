package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.dalvadex.live.match.eye.setting.EyeMatchMatchingFragment

/** The microphone-denied dialog's confirm button: opens this app's settings page; the fragment re-checks on resume. */
class EyeMatchPermissionConfirm(
    private val fragment: EyeMatchMatchingFragment,
    private val context: Context,
) : IBaseDialog.ActionListener {
    override fun onAction(dialog: CommonDialog, which: IBaseDialog.DialogAction) {
        fragment.checkPermissionOnResume = true
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
        fragment.startActivity(intent)
    }
}
