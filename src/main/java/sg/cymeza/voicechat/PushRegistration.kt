package sg.cymeza.voicechat

import kotlin.reflect.KClass

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.dalvadex.live.call.proto.PSC_EyeMatchEndNotify

/** Push handler for the call's end notify: hands the channel and the notify to onNotify. */
class PushRegistration(
    e: KClass<out IProtocol>,
    private val onNotify: (channelId: String, notify: MatchEndNotify) -> Unit
) : ResponseHandler<IProtocol>(e) {
    override fun handle(res: IProtocol) {
        LogFacade.info("LiteProto", "onPush<seq:" + ProtoSeqUtils.formatSeq(res.seq()) + ">:" + res)
        val msg = res as? PSC_EyeMatchEndNotify ?: return
        val channel = msg.channel.orEmpty()
        onNotify(channel, MatchEndNotify(channel, msg.reason, msg.banUid, HashMap(msg.extra)))
    }
}
