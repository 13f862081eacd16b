/*
 * On any dialog action it sets the matching fragment to recheck permissions when it resumes, then
 * opens the app's system settings page.
 */
package sg.cymeza.voicechat

import android.content.Context
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.dalvadex.live.match.eye.setting.EyeMatchMatchingFragment

class EyeMatchDialogCallback(
    private val fragment: EyeMatchMatchingFragment,
    private val context: Context
) : IBaseDialog.ActionListener {
    override fun onAction(dialog: CommonDialog, action: IBaseDialog.DialogAction) {
        fragment.checkPermissionOnResume = true
        PermissionHelper3.openAppSettings(context)
    }
}
