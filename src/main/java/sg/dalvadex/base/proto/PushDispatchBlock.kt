package sg.dalvadex.base.proto

import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import sg.cymeza.voicechat.FlowCollector
import sg.cymeza.voicechat.svcapi.IProtocol

/** Decodes one room push frame and hands its result to the handler's collector, on the coroutine it is launched in. */
class PushDispatchBlock(
    private val collector: FlowCollector<Any>,
    private val push: IProtocol,
    private val buffer: ByteBuffer,
    private val handler: PushHandler<IProtocol, Any>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handler.onRoomPush(collector, push, buffer)
    }
}
