package sg.cymeza.voicechat

import sg.dalvadex.live.room.proto.PCS_SendToUserNotify

/**
 * 按 kind 分派任务的 Runnable。
 */
class DispatchRunnable25(
    private val kind: Int,     // 1=WindowLayout 其它=PCS_SendToUserNotify (0 was CameraX's surface termination, run by the library itself)
    private val target: Any?,  // 布局监听项 / 通知转发器
    private val payload: Any?  // WindowLayoutInfo / notify …
) : Runnable {

    /**
     * kind decides how target and payload are cast; a mismatched pair throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            1 -> {          // WindowLayout
                val entry = target as ActivityLayoutTracker.LayoutListenerEntry
                entry.callback.accept(payload as WindowLayoutInfoData)
            }
            else -> {       // PCS_SendToUserNotify
                // A null delegate drops the notify; a null notify is still forwarded.
                val forwarder = target as  NotifyForwarder
                val notify = payload as PCS_SendToUserNotify?
                forwarder.delegate?.onSendToUser(notify)
            }
        }
    }
}
