package sg.dalvadex.live.widget.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * Title-less dialog on a transparent window for live-room pop-ups; subclasses size and place
 * the window in setupWindow (or configureWindow, which the default setupWindow calls) on start.
 */
open class LiveDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { setupWindow(it) }
    }

    open fun setupWindow(window: Window) {
        configureWindow(window)
    }

    open fun configureWindow(window: Window) {
    }
}
