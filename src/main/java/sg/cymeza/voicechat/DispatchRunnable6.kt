package sg.cymeza.voicechat

import sg.dalvadex.live.room.components.OwnerStatusObserverProtocol
import sg.dalvadex.live.room.proto.PCS_OwnerStatusPushClient
import sg.ixvalin.live.image.YYNormalImageView

/**
 * Merged runnable: kind 5 recycles a float-gift icon whose image failed to load; kind 6 applies an
 * owner-status push to the current room on the main thread.
 */
class DispatchRunnable6(private val kind: Int, private val first: Any, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            5 -> recycleFloatGiftIcon(first as FloatGiftView, second as YYNormalImageView)
            6 -> applyOwnerStatus(first as OwnerStatusObserverProtocol, second as PCS_OwnerStatusPushClient)
        }
    }

    private fun applyOwnerStatus(protocol: OwnerStatusObserverProtocol, push: PCS_OwnerStatusPushClient) {
        val handler = protocol.callback
        val state = handler.roomState
        // Pushes for an invalid state or another room are ignored.
        if (!state.isValid() || state.roomId() != push.gid) return
        when (push.roomStatus) {
            PCS_OwnerStatusPushClient.STATUS_OWNER_ABSENT -> handler.onOwnerAbsent()
            PCS_OwnerStatusPushClient.STATUS_OWNER_BACK -> handler.onOwnerBack()
            PCS_OwnerStatusPushClient.STATUS_LIVE_END -> handler.onVideoEnd(
                push.serverReserve[PCS_OwnerStatusPushClient.OTHER_KEY_LIVE_CLOSE_REASON]?.toIntOrNull()
                    ?: PCS_OwnerStatusPushClient.CLOSE_REASON_CLIENT)
        }
    }
}
