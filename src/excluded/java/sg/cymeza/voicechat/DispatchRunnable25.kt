package sg.cymeza.voicechat

import androidx.camera.core.impl.DeferrableSurface
import sg.dalvadex.live.room.proto.PCS_SendToUserNotify

/**
 * 按 kind 分派三种任务的 Runnable。
 */
class DispatchRunnable25(
    private val kind: Int,     // 0=Surface终止 1=WindowLayout 其它=PCS_SendToUserNotify
    private val target: Any?,  // DeferrableSurface / 布局监听项 / 通知转发器
    private val payload: Any?  // stackTrace / WindowLayoutInfo / notify …
) : Runnable {

    /**
     * kind decides how target and payload are cast; a mismatched pair throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {          // Deferrable Surface termination
                val surface = target as DeferrableSurface
                val stack   = payload as String?
                try {
                    // If this get or the next call throws, the error is logged with the captured
                    // stack and rethrown.
                    surface.v.get()
                    surface.v(DeferrableSurface.h.decrementAndGet(), DeferrableSurface.g.get(), "Surface terminated")
                } catch (e: Exception) {
                    Logger7.error("DeferrableSurface",
                        "Unexpected surface termination for $surface\nStack Trace:\n$stack")
                    // The surface fields for the message are read while holding the surface's z
                    // lock.
                    synchronized(surface.z) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface, surface.x, surface.y
                            ), e
                        )
                    }
                }
            }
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
