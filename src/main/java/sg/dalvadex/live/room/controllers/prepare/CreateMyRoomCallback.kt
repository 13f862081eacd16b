/*
 * Relays the server's answer to a room-creation request to an optional RoomListener. A zero result
 * code becomes onSuccess with the new room id, and any other code becomes onFailure. A timeout
 * becomes failure code 13.
 */
package sg.dalvadex.live.room.controllers.prepare

import android.os.RemoteException
import sg.cymeza.voicechat.AppLogger
import sg.cymeza.voicechat.RoomCreator
import sg.cymeza.voicechat.RoomListener
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.room.proto.PCS_CreateRoomRes

class CreateMyRoomCallback constructor(private val roomCreator: RoomCreator,
                                       private val listener: RoomListener?
) : RequestCallback<PCS_CreateRoomRes>() {

    override fun onTimeout() {
        AppLogger.logger.warn(RoomCreator.TAG, "createMyRoom timeout")
        // When there is no listener, the timeout is only logged.
        listener?.apply {
            try {
                // error code reported on timeout
                onFailure(13)
            } catch (e: RemoteException) {
            }
        }
    }

    override fun onResponse(response: PCS_CreateRoomRes) {
        val v = listener
        AppLogger.logger
            .info(RoomCreator.TAG, "handleCreateMyRoomRes:$response")
        if (v != null) {
            try {
                // Passes 1 as the second argument here, while the fetch path passes 0 for a room
                // that already exists.
                if (response.rescode == 0) {
                    v.onSuccess(response.roomId, 1)
                } else {
                    v.onFailure(response.rescode)
                }
            } catch (e: RemoteException) {
                // A RemoteException thrown by the listener is logged here rather than passed on.
                AppLogger.logger.errorWithThrowable(RoomCreator.TAG, "handleCreateMyRoomRes error", e)
            }
        }
    }
}
