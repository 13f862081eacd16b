/*
 * Handles mic-removed pushes. createProtocol supplies an empty PCS_MicRemovedNotify for the
 * incoming data, and onProtocolReceived logs each notice and shows a toast when room, uid and
 * reason match.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.dalvadex.live.room.proto.PCS_MicRemovedNotify

class MicRemovedNoticeHandler(val manager: PayAnalytics) : ProtocolReceiver() {
    override fun createProtocol(): IProtocol {
        return PCS_MicRemovedNotify::class.java.newInstance()
    }

    override fun onProtocolReceived(protocol: IProtocol) {
        val notify = protocol as PCS_MicRemovedNotify
        YYLog.info("MultiChatManagerNoticeService", "onPush() called with: notify = $notify")
        val roomId = notify.roomId
        val uid = notify.micUid
        val reason = notify.reason
        // Only the current user's own mic removal in this room gets a toast
        if (roomId == getRoomId() && uid == getSelfUid() && reason == 0) {
            // If NewResourceUtils throws while reading the string, the same id is read through
            // ResourceUtils instead.
            val message = try {
                NewResourceUtils.getString(R.string.yt)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.yt)
            }
            ToastUtils.showToast(
                0,
                message
            )
        }
    }
}
