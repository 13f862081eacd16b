/*
 * Asks the server for the current session before joining. If the session names a non-empty channel
 * other than the one about to be joined, it sends a leave for that old channel. Example: the
 * server holds "A" and the call joins "B", so "A" is left; if it holds "B" or nothing, nothing is
 * sent.
 */
package sg.dalvadex.live.call.session

import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.call.proto.PCS_EyeMatchSessionReq
import sg.dalvadex.live.call.proto.PCS_EyeMatchSessionRes
import sg.dalvadex.live.call.session.CallSessionManager.CallStartParam

class RejoinLastChannelCoroutine(
    val machine: CallStateMachine,
    private val channelInfo: CallStartParam
) {

    suspend fun invokeSuspend(): Unit? {
        // A null response ends the method with null, and no leave is attempted.
        val response: PCS_EyeMatchSessionRes = machine.signaling.pullCallSession() ?: return null
        val lastChannelId = response.channel
        // leave the previous channel if the server still holds a different one
        if (!lastChannelId.isNullOrEmpty() && lastChannelId != channelInfo.channelId) {
            YYLog.warn(
                CallStateMachine.Companion.TAG, "found last channelId: $lastChannelId"
            )
            // The result of the leave is not checked, so the method returns Unit either way.
            machine.signaling.pullCallStatus(
                PCS_EyeMatchSessionReq.Companion.STATUS_LEAVE,
                lastChannelId
            )
        }
        return Unit
    }
}
