/*
 * Sends a join-channel protocol request and returns the result of sendForOutcome.
 * JoinMediaChannelRequestInitializer fills the request from the given param, and the named success
 * and error callbacks handle each outcome.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.proto.PJoinChannel2
import sg.dalvadex.live.room.proto.PJoinChannelRes

class JoinChannelSuspend(private val getStore: JoinChannelParam) {

    suspend operator fun invoke(): Any? {
        val builder = ProtoRequest3.Builder<PJoinChannel2, PJoinChannelRes>(
            PJoinChannel2::class,
            PJoinChannelRes::class
        )
        val initializer = JoinMediaChannelRequestInitializer(getStore)
        builder.request { initializer(this) }
        builder.successCallback = JoinChannelResultAction
        builder.errorCallback = JoinFailureLogger
        return builder.build().sendForOutcome()
    }
}
