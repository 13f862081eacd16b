/*
 * Adapts a successful room-action response for the result handler: it logs the response and passes
 * only its resCode, widened to Int, to the handler.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.proto.PCS_RoomActionRes
import unnamed.MultiRoomTypeResultHandler

class MultiRoomMicNumCallback(handler: MultiRoomTypeResultHandler) :
    kotlin.jvm.functions.Function1<PCS_RoomActionRes, kotlin.Unit> {
    val handler: (Any?) -> Any? = handler

    override fun invoke(res: PCS_RoomActionRes) {
        AppLog.verbose("MultiRoomMicNumRepo", "changeMultiRoomType success res: $res")
        handler.invoke(res.resCode.toInt())
    }
}
