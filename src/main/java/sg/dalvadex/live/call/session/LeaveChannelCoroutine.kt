/*
 * Sends a leave status for the channel named in a CallStatePush through the machine's signaling,
 * and returns whatever pullCallStatus returns.
 */
package sg.dalvadex.live.call.session

import sg.cymeza.voicechat.CallStatePush
import sg.dalvadex.live.call.proto.PCS_EyeMatchSessionReq

class LeaveChannelCoroutine(
    val machine: CallStateMachine,
    private val request: CallStatePush
) {

    suspend fun invokeSuspend(): Any? {
        return machine.signaling.pullCallStatus(
            PCS_EyeMatchSessionReq.Companion.STATUS_LEAVE,
            request.channelId
        )
    }
}
