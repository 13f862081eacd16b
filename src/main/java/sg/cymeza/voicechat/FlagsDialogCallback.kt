/*
 * A dialog strategy that makes the dialog window translucent behind the status and navigation bars
 * and inflates its root view from R.layout.ov.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog

class FlagsDialogCallback : CommonBaseDialog.Strategy() {
    override fun onStart2(dlgFrag: CommonBaseDialog) {
        super.onStart2(dlgFrag)
        // The flags are added after the base onStart2 runs. A null dialog or window skips this
        // silently.
        dlgFrag.dialog?.window?.addFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
    }

    override fun createRootView(dlgFrag: CommonBaseDialog, inflater: LayoutInflater, container: ViewGroup?): View {
        // With attachToRoot set to false, the container only supplies layout params and the view
        // is returned unattached.
        return inflater.inflate(R.layout.ov, container, false)
    }
}
