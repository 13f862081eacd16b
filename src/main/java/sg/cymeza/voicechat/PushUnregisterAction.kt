package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.svip.PSC_PushJsonNty

/**
 * Callable teardown that removes this push listener from LiteProto.
 */
class PushUnregisterAction(private val pushListener: ResponseHandler<PSC_PushJsonNty>) : () -> Unit {

    override fun invoke() {
        LogFacade.verbose("LiteProto", "unRegPush name=PSC_PushJsonNty.")
        LiteProtoProvider.getLiteProto().unregisterPush(pushListener)
    }
}
