package sg.cymeza.voicechat

import android.hardware.camera2.CameraDevice

class TaskRunnable11(private val target: Any, private val taskType: Int) : Runnable {
    override fun run() {
        // taskType selects both the action and target's cast; a mismatched target throws
        // ClassCastException. Values outside 0–3 mean AudioEngineImpl.
        when (taskType) {
            0 -> (target as CameraDevice).close()
            1 -> (target as DeferredActionOwner).runAction(0)
            2 -> (target as CommonNotifyPanel).panelViews?.marqueeText?.run {
                animator?.let {
                    it.end()
                    invalidate()
                }
            }
            3 -> SvipManager.showUpgradeDialog((target as SvipUpgradeBean))
            else -> {
                (target as AudioEngineImpl).run {
                    yyMedia?.d0(true)
                    sdkState.enabled = true
                }
            }
        }
    }
}
