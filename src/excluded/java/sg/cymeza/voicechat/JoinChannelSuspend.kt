package sg.cymeza.voicechat

import sg.dalvadex.live.room.proto.PJoinChannel2
import sg.dalvadex.live.room.proto.PJoinChannelRes

class JoinChannelSuspend(private val getStore: JoinChannelParam) {

    suspend operator fun invoke(): Any? {
        val requests = ProtoRequests
        val builder = RequestBuilder.RequestCallBuilder(
            PJoinChannel2::class,
            PJoinChannelRes::class
        )
        builder.setRequestInitializer(JoinMediaChannelRequestInitializer(getStore))
        builder.setOnResultListener(JoinChannelResultAction)
        builder.setOnFailureListenerWithIgnore(JoinFailureLogger)
        // This suspends until the request finishes. Results go to JoinChannelResultAction,
        // failures to JoinFailureLogger, and the outcome is returned untyped.
        val request = builder.build().sendForOutcome()
        return request
    }
}
