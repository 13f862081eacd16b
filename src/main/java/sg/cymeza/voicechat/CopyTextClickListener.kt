/*
 * Dialog button listener that copies a fixed string to the clipboard as plain text.
 */
package sg.cymeza.voicechat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface

class CopyTextClickListener(
    private val context: Context,
    private val text: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val textToCopy = text
        // The toast is shown before the copy, so it appears even when the clipboard service is
        // missing or the copy throws.
        ToastUtils.showToast(0, "copy success")

        try {
            val clipboard = context.getSystemService("clipboard") as? ClipboardManager
            val clip = ClipData.newPlainText("label", textToCopy)
            // A null service from the safe cast skips the copy silently.
            clipboard?.setPrimaryClip(clip)
        } catch (_: Exception) {
            // Ignore clipboard errors
        }
    }
}
