package sg.cymeza.voicechat

import sg.evreria.proto.lite.ProtoException
import unnamed.MultiRoomTypeResultHandler

class MicNumErrorHandler(
    callback: MultiRoomTypeResultHandler
) : Function1<Throwable, Unit> {
    private val callback: (Int) -> Unit = callback

    override fun invoke(
        throwable: Throwable
    ) {
        MediaTopics.logger.e("MultiRoomMicNumRepo", "changeMultiRoomType error: " + throwable)
        val code = if (throwable is ProtoException) {
            val protoException = (throwable)
            protoException.code
        } else 12
        callback.invoke(code)
    }
}
