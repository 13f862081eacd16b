package sg.cymeza.voicechat

import sg.dalvadex.live.room.proto.PCS_SendToUserNotify

/**
 * 按 kind 分派任务的 Runnable。
 */
class DispatchRunnable25(
    private val kind: Int,     // PCS_SendToUserNotify (0 and 1 were CameraX's surface termination and androidx.window's layout dispatch, run by those libraries themselves)
    private val target: Any?,  // 布局监听项 / 通知转发器
    private val payload: Any?  // WindowLayoutInfo / notify …
) : Runnable {

    /**
     * kind decides how target and payload are cast; a mismatched pair throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            else -> {       // PCS_SendToUserNotify
                // A null delegate drops the notify; a null notify is still forwarded.
                val forwarder = target as  NotifyForwarder
                val notify = payload as PCS_SendToUserNotify?
                forwarder.delegate?.onSendToUser(notify)
            }
        }
    }
}
