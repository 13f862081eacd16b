/*
 * Handles the back key for LbsMatchSettingDialog. When the reason panel is showing, it hides the
 * panel, shows the switch and cup views again, sets the switch to the opposite of its tag and
 * consumes the key.
 */
package sg.cymeza.voicechat

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import sg.dalvadex.live.match.lbs.LbsMatchSettingDialog

/**
 * 返回键监听：原因布局可见时收起它，并恢复开关布局
 */
class ReasonKeyListener(
    private val dialog: LbsMatchSettingDialog
) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Any other key is left to default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false
        }
        val binding = this.dialog.binding
        // onKey fires for both key down and key up; the down event hides the panel, so the
        // matching up event stops here.
        if (binding.reasonContainer.visibility != View.VISIBLE) {
            return false
        }

        val tag = binding.ivSwitch.tag
        // A missing or non-Boolean tag counts as false.
        val isChecked = (tag as? Boolean) ?: false

        this.dialog.updateSwitch(!isChecked)
        binding.switchContainer.visibility = View.VISIBLE
        binding.ivCoffeeCup.visibility = View.VISIBLE
        binding.reasonContainer.visibility = View.GONE
        // Returning true consumes the back press, so the dialog is not cancelled.
        return true
    }
}
