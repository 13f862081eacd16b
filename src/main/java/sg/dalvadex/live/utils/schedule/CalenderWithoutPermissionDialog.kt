/*
 * Dialog with two buttons: one calls PermissionUtils.openAppSettings for the host activity and
 * then dismisses, and the other only dismisses. insertWholeViewInstead inflates the layout, checks
 * that four child views exist, builds the binding from the root and the two buttons, and returns
 * the root. init wires the click listeners through that lateinit binding, so it must run only
 * after insertWholeViewInstead has set it.
 */
package sg.dalvadex.live.utils.schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.cymeza.voicechat.CalenderWithoutPermissionDialogBinding
import sg.cymeza.voicechat.LiveReportHelper
import sg.cymeza.voicechat.PermissionUtils
import sg.cymeza.voicechat.R

class CalenderWithoutPermissionDialog : CommonBaseDialog() {
    companion object {
        const val TAG = "CalenderWithoutPermissionDialog"

        /**
         * Static entry for outside callers; the view argument is ignored and the dialog is simply
         * dismissed.
         */
        @JvmStatic
        fun onCancelClick(dialog: CalenderWithoutPermissionDialog, view: View?) = dialog.cancelClick(dialog)
    }

    private lateinit var binding: CalenderWithoutPermissionDialogBinding

    override fun init() {
        binding.btnAllow.setOnClickListener { view ->
            allowClick(this)
        }
        binding.btnCancel.setOnClickListener { view -> cancelClick(this) }
    }

    override fun insertWholeViewInstead(layoutInflater: LayoutInflater, root: ViewGroup?): View {
        val rootView: View = layoutInflater.inflate(R.layout.c8, root, false)
        // Tracks the id of the view being looked up, for the error message below
        var i = R.id.btn_allow
        // Each lookup runs only if the previous one succeeded. For example, if both buttons exist
        // but the space is absent, i holds R.id.space when the throw below is reached.
        val uIDesignCommonButton =
            LiveReportHelper.findChildViewById(R.id.btn_allow, rootView) as UIDesignCommonButton?
        if (uIDesignCommonButton != null) {
            i = R.id.btn_cancel
            val uIDesignCommonButton2 = LiveReportHelper.findChildViewById(
                R.id.btn_cancel,
                rootView
            ) as UIDesignCommonButton?
            if (uIDesignCommonButton2 != null) {
                i = R.id.space
                val space = LiveReportHelper.findChildViewById(R.id.space, rootView) as Space?
                if (space != null) {
                    i = R.id.tv_content
                    // The Space and TextView are only checked for presence; the binding keeps just
                    // the root and the two buttons.
                    if (LiveReportHelper.findChildViewById(
                            R.id.tv_content,
                            rootView
                        ) as TextView? != null
                    ) {
                        binding = CalenderWithoutPermissionDialogBinding(
                            rootView as ConstraintLayout, uIDesignCommonButton, uIDesignCommonButton2
                        )
                        return rootView as ConstraintLayout
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns i into that id's
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(i))
    }


    /**
     * Settings are requested before dismissing, and the dialog's activity is read while the dialog
     * is still attached.
     */
    private fun allowClick(dialog: CalenderWithoutPermissionDialog) {
        PermissionUtils.openAppSettings(dialog.activity)
        dialog.dismiss()
    }

    private fun cancelClick(dialog: CalenderWithoutPermissionDialog) {
        dialog.dismiss()
    }
}
