package sg.cymeza.voicechat

import android.hardware.camera2.CameraDevice

class TaskRunnable11(private val target: Any, private val taskType: Int) : Runnable {
    override fun run() {
        // taskType selects both the action and target's cast; a mismatched target throws
        // ClassCastException.
        when (taskType) {
            0 -> (target as CameraDevice).close()
            // Nothing in the tree constructs this with type 1 or an engine type, and the calls
            // those cases made (DeferredActionOwner.runAction, YYMedia.d0, sdkState.enabled)
            // exist nowhere, so they do nothing.
            1 -> Unit
            2 -> (target as CommonNotifyPanel).panelViews?.marqueeText?.run {
                animator?.let {
                    it.end()
                    invalidate()
                }
            }
            3 -> SvipManager.showSvipStatusDialog(target as SvipUpgradeBean)
            else -> Unit
        }
    }
}
