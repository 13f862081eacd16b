/*
 * When invoked, logs the push name and unregisters the given callback through LiteProto.
 */
package sg.cymeza.voicechat

import kotlin.jvm.functions.Function0

class PushUnregisterTask(
    val pushName: String,
    val callback: ResponseHandler<*>
) : Function0<Unit> {
    override fun invoke() {
        LogFacade.info("LiteProto", "unRegPush name=$pushName.")
        LiteProtoProvider.getLiteProto().unregisterPush(callback)
    }
}
