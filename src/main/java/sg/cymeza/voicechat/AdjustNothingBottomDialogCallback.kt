/*
 * Strategy for a CommonBaseDialog that shows as a frameless, translucent, full-screen window
 * anchored at the bottom and does not adjust for the keyboard. It also counts live dialogs per
 * activity, keyed by the activity's hashCode in two shared maps. The first dialog saves the
 * activity's soft input mode and forces a hidden keyboard with ADJUST_NOTHING. The last one
 * restores the saved mode. Every onCreate2 must be matched by one onDestroy2, or the count drifts.
 */
package sg.cymeza.voicechat

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog

open class AdjustNothingBottomDialogCallback : CommonBaseDialog.Strategy() {

    companion object {
        /**
         * Number of live dialogs per activity hashCode, shared by every instance and subclass of
         * this strategy.
         */
        @JvmField
        val instanceCounts = HashMap<Int, Int>()

        /**
         * The activity's own soft input mode, present only while its dialog count is above zero.
         */
        @JvmField
        val savedSoftInputModes = HashMap<Int, Int>()
    }

    override fun onCreate2(dlgFrag: CommonBaseDialog) {
        dlgFrag.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
        onInstanceCreated(dlgFrag)
    }

    /**
     * Final, so subclasses cannot replace the window setup.
     */
    final override fun onCreateDialog2(dlgFrag: CommonBaseDialog, dlg: Dialog) {
        super.onCreateDialog2(dlgFrag, dlg)
        val window = dlg.window
        val params = window?.attributes
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The edited LayoutParams are set back on the window so the full-size width and height
        // take effect.
        dlg.window?.attributes = params
        dlg.window?.setGravity(Gravity.BOTTOM)
        dlg.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    fun onInstanceCreated(dlgFrag: CommonBaseDialog) {
        val activity = dlgFrag.requireActivity()
        val hashCode = activity.hashCode()
        // A missing entry counts as zero.
        val theCount = instanceCounts[hashCode] ?: 0
        if (theCount == 0) {
            // First dialog on this activity: remember its soft input mode before overriding it.
            val window = activity.window
            val savedModel = window.attributes.softInputMode
            savedSoftInputModes[hashCode] = savedModel
            activity.window
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            LogFacade.info(
                "CommonBaseAdjustNothingBottomDialog",
                "onInstanceCreated. first instance record. ${savedModel} ${activity} 51"
            )
        }
        instanceCounts[hashCode] = theCount + 1
    }

    override fun onDestroy2(dlgFrag: CommonBaseDialog) {
        super.onDestroy2(dlgFrag)
        val activity = dlgFrag.requireActivity()
        val hashCode = activity.hashCode()
        val theCount = instanceCounts[hashCode]
        when {
            // The destroy has no matching create. It logs, and removes a zero entry if one exists.
            theCount == null || theCount == 0 -> {
                LogFacade.error(
                    "CommonBaseAdjustNothingBottomDialog",
                    "onInstanceDestroy. count already been 0 that is not normal case!"
                )
                if (theCount != null) {
                    instanceCounts.remove(hashCode)
                }
            }
            theCount == 1 -> {
                // Last dialog on this activity: restore the remembered soft input mode.
                val savedModel = savedSoftInputModes[hashCode]
                if (savedModel != null) {
                    // The mode is restored only if the window still has the mode set in
                    // onInstanceCreated; a mode set by other code in the meantime is kept.
                    if (activity.window.attributes.softInputMode == (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)) {
                        activity.window.setSoftInputMode(savedModel)
                    }
                    savedSoftInputModes.remove(hashCode)
                }
                instanceCounts.remove(hashCode)
                LogFacade.info(
                    "CommonBaseAdjustNothingBottomDialog",
                    "onInstanceDestroy. last instance restore. ${savedModel} ${activity} 51"
                )
            }
            else -> instanceCounts[hashCode] = theCount - 1
        }
    }

    override fun createRootView(dlgFrag: CommonBaseDialog, inflater: LayoutInflater, parentView: ViewGroup?): View {
        // attachToRoot is false; the dialog attaches the returned view itself.
        val view = inflater.inflate(R.layout.ov, parentView, false)
        return view
    }
}
