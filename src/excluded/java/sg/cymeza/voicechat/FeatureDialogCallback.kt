/*
 * Implements three unrelated callbacks. A feature-enabled callback loads AppSettingsParser
 * settings, a supplier's get always throws IllegalStateException, and a dialog action listener
 * dismisses the dialog whatever action was chosen.
 */
package sg.cymeza.voicechat

import com.facebook.internal.FeatureManager
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog

class FeatureDialogCallback : Supplier2, FeatureManager.Callback, IBaseDialog.ActionListener {
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            if (CrashShieldUtil.isShielded(AppSettingsParser::class.java)) return
            try {
                AppSettingsParser.loadSettings()
                // loaded becomes true only when loading left eventMap non-empty. A disabled
                // feature, a shielded parser or an empty map leaves the flag unchanged.
                if (!AppSettingsParser.eventMap.isEmpty()) {
                    AppSettingsParser.loaded = true
                }
            } catch (x: Throwable) {
                CrashShieldUtil.recordCrash(x, AppSettingsParser::class.java)
            }
        }
    }

    override fun get(): Any {
        throw IllegalStateException()
    }

    override fun onAction(dialog: CommonDialog, which: IBaseDialog.DialogAction) {
        dialog.dismiss()
    }
}
