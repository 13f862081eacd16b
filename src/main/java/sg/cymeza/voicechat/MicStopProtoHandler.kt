/*
 * Handles a pushed mic-link stop. It logs the push and drops it when its room id differs from the
 * current room. Otherwise it copies the fields into a MicStopData and passes that to onMicStop.
 */
package sg.cymeza.voicechat

import kotlin.reflect.KClass

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkStop

class MicStopProtoHandler(
    typeRef: KClass<out IProtocol>,
    val onMicStop: (MicStopData) -> Unit
) : ResponseHandler<IProtocol>(typeRef) {

    override fun handle(res: IProtocol) {
        LogFacade.info("LiteProto", "onPush<" + "seq:${res.seq().toUnsignedString()}" + ">:" + res)
        // Any IProtocol other than PCS_MicLinkStop that reaches this cast throws
        // ClassCastException.
        val push = res as PCS_MicLinkStop
        if (push.roomId != RoomUtilKt.getRoomId()) {
            RoomLogger.warn(MicInviteRepository.TAG, "onMicStop() called with invalid roomId, push = $push")
            return
        }

        onMicStop(
            MicStopData(
                push.sessionId,
                push.roomId,
                push.fromUid,
                push.targetUid,
                push.micNum,
                push.reason,
                push.reserve
            )
        )
    }
}
