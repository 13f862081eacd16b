package sg.cymeza.voicechat

import sg.cymeza.voicechat.svcapi.IProtocol

/** On cancel, tells the sender that the request's seq timed out, under the response type's uri. */
class ProtoCancelAction(private val req: IProtocol, private val resClazz: Class<out IProtocol>) : Runnable {
    override fun run() {
        val uri = try {
            resClazz.newInstance().uri()
        } catch (e: Exception) {
            YYLog.error("LiteProto", "get uri failed from clazz=$resClazz ")
            0
        }
        LiteProtoProvider.getLiteProto().reportTimeout(uri, req.seq())
    }
}
