/*
 * Bottom-anchored, full-size dialog base that uses its own root layout and a translucent,
 * frameless theme. While any instance is started, it holds the host activity's soft input mode at
 * adjust-nothing with the keyboard always hidden. Companion maps keyed by the activity's hashCode
 * count started instances and keep the mode the activity had before the first one. onStart counts
 * up and sets the mode on the first instance; onStop counts down and restores the mode on the
 * last. The maps are shared by every subclass in every activity, so each onStart needs a matching
 * onStop.
 */
package sg.ixvalin.live.uidesign.dialog.base

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R

/**
 * 通用标准Dialog基类，根据Window特性，弹出后不会添充透明的编辑窗口
 */
abstract class CommonBaseAdjustNothingBottomDialog : CommonBaseDialog() {
    companion object {
        private val TAG = "CommonBaseAdjustNothingBottomDialog"

        /**
         * Mode set on the host activity while at least one instance is started.
         */
        private val hostTargetMode: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        /**
         * Number of started instances per activity hashCode.
         */
        private val instanceCount = HashMap<Int, Int>()
        /**
         * The activity's soft input mode saved when its first instance started.
         */
        private val softInputFlagBackup = HashMap<Int, Int>()
    }

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.ov, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme applies before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        var attributes: android.view.WindowManager.LayoutParams? = null
        dialog?.window?.getAttributes()?.let {
            attributes = it
            attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        dialog?.window?.setAttributes(attributes)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // The dialog window itself also takes adjust-nothing, separate from the host activity's
        // mode.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val activity = requireActivity()
        val key = activity.hashCode()

        var instCount = instanceCount.get(key)
        if (null == instCount) {
            instCount = 0
        }

        // Only the first instance saves and replaces the mode. Two dialogs started in a row take
        // the count from 0 to 1, saving the mode, and then from 1 to 2, saving nothing.
        if (0 == instCount) {
            // record the first instance for the current avtivity instance.
            val lastSoftInputMode = activity.window.attributes.softInputMode
            softInputFlagBackup.put(key, lastSoftInputMode)
            activity.window.setSoftInputMode(hostTargetMode)

            LogFacade.info(TAG, "onInstanceCreated. first instance record. ${lastSoftInputMode} $activity $hostTargetMode")
        }

        instanceCount.put(key, instCount + 1)
    }

    override fun onStop() {
        super.onStop()
        val activity = requireActivity()
        val key = activity.hashCode()

        val instCount = instanceCount.get(key)
        if (null != instCount && 0 != instCount) {
            if (1 == instCount) {
                val lastSoftInputMode = softInputFlagBackup.get(key)
                if (null != lastSoftInputMode) {
                    // Restored only if the mode is still the one set here, so a mode that
                    // something else set in the meantime is kept.
                    if (hostTargetMode == activity.window.attributes.softInputMode) {
                        // restore the original input mode if still be hostTargetMode which set by current avtivity instance.
                        activity.window.setSoftInputMode(lastSoftInputMode)
                    }
                    softInputFlagBackup.remove(key)
                }
                // With both entries removed, the next start counts as a first instance again.
                instanceCount.remove(key)

                LogFacade.info(TAG, "onInstanceDestroy. last instance restore. ${lastSoftInputMode} $activity $hostTargetMode")
            } else {
                instanceCount.put(key, instCount - 1)
            }
        } else {
            // A missing or zero count is logged, and a zero entry is removed.
            LogFacade.error(TAG, "onInstanceDestroy. count already been 0 that is not normal case!")

            if (null != instCount) {
                instanceCount.remove(key)
            }
        }
    }
}
