/*
 * Turns a mic-number change failure into an error code for the callback. A ProtoException passes
 * its own code, and any other error passes 12.
 */
package sg.cymeza.voicechat

import sg.evreria.proto.lite.ProtoException
import unnamed.MultiRoomTypeResultHandler

class MicNumErrorHandler(
    callback: MultiRoomTypeResultHandler
) : Function1<Throwable, Unit> {
    private val callback: (Any?) -> Any? = callback

    override fun invoke(
        throwable: Throwable
    ) {
        AppLog.e("MultiRoomMicNumRepo", "changeMultiRoomType error: " + throwable)
        // The error is logged before the code is chosen.
        val code = if (throwable is ProtoException) {
            val protoException = (throwable)
            protoException.code
        } else 12
        callback.invoke(code)
    }
}
