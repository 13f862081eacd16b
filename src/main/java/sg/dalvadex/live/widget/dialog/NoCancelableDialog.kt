/*
 * Full-height dialog base with cancel and outside-touch dismissal disabled, keys routed to a
 * NoCancelKeyListener, and a translucent black backdrop.
 */
package sg.dalvadex.live.widget.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.NoCancelKeyListener
import sg.dalvadex.live.micconnect.multi.dialog.BaseDialog

abstract class NoCancelableDialog : BaseDialog<AlbumTabPresenter>() {
    final override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    final override fun configureDialog(dialog: Dialog) {
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(NoCancelKeyListener())
        if (dialog.window != null) {
            // ARGB string: alpha 0xaa over black.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#aa000000")))
        }
    }
}
