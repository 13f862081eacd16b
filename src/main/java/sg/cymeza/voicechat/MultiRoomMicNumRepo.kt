package sg.cymeza.voicechat

import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.proto.PCS_RoomActionReq
import sg.dalvadex.live.room.proto.PCS_RoomActionRes
import sg.evreria.proto.lite.ProtoException
import kotlin.coroutines.resume

/** Switches the room's multi-room (mic count) type and tells waiting callers once the switch has landed. */
class MultiRoomMicNumRepo {

    /** The type a switch is in flight to, or -1 when no switch is pending (the save button shows only then). */
    @Volatile
    var status = -1

    /**
     * Calls onChanged(true) once, the first time the mic controller reports the room turning into
     * type; the listener is removed right after.
     */
    fun prepareForChangeMultiRoomType2(type: Int, onChanged: (Boolean) -> Any?) {
        val controller = RoomAccessor.getMicConnectController()
        controller.addListener(object : MicConnectListenerAdapter() {
            override fun onMultiRoomTypeChanged(multiRoomType: Int) {
                if (multiRoomType != type) return
                controller.removeListener(this)
                AppLog.verbose(TAG, "multi room type changed to $multiRoomType")
                onChanged(true)
            }
        })
    }

    /** Same as prepareForChangeMultiRoomType2: callback hears when the room has become type. */
    fun registerCallback(type: Int, callback: (Boolean) -> Any?) = prepareForChangeMultiRoomType2(type, callback)

    /** Asks the server to switch the room to type; the result code (200 on success, else the error code). */
    suspend fun changeMultiRoomType(type: Int): Int = try {
        status = type
        requestMultiRoomType(type)
    } finally {
        status = -1
    }

    private suspend fun requestMultiRoomType(type: Int): Int = suspendCancellableCoroutine { cont ->
        val builder = ProtoRequest.Builder(PCS_RoomActionReq::class, PCS_RoomActionRes::class)
        builder.request(MultiRoomTypeRequest(type))
        builder.successCallback = { res: PCS_RoomActionRes ->
            AppLog.verbose(TAG, "changeMultiRoomType success res: $res")
            if (cont.isActive) cont.resume(res.resCode.toInt())
        }
        builder.errorCallback = { e: Throwable ->
            AppLog.e(TAG, "changeMultiRoomType error: $e")
            if (cont.isActive) cont.resume(if (e is ProtoException) e.code else 12)
        }
        builder.build().doCall()
    }

    companion object {
        private const val TAG = "MultiRoomMicNumRepo"
    }
}

/** Fills a room-action request that switches the current room to multi-room type [type] (3 = 12 mics). */
class MultiRoomTypeRequest(private val type: Int = 3) : (PCS_RoomActionReq) -> Unit {
    override fun invoke(req: PCS_RoomActionReq) {
        req.setRoomId(RoomHelper.getSessionState().roomId())
        req.setActionCode(type)
    }
}
