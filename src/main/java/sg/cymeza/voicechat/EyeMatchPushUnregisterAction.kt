package sg.cymeza.voicechat

import sg.dalvadex.live.call.proto.PSC_EyeMatchChannelPush

/**
 * Passed to CancelableDisposable; it logs, then unregisters the listener that subscribe
 * registered.
 */
class EyeMatchPushUnregisterAction(
    private val listener: EyeMatchPushListener
) : () -> Unit {

    override fun invoke() {
        LogFacade.info(
            "LiteProto",
            "unRegPush name=${PSC_EyeMatchChannelPush::class.java.simpleName}."
        )
        LiteProtoProvider.getLiteProto().unregisterPush(listener)
    }
}
