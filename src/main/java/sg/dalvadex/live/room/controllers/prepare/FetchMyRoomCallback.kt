/*
 * Handles the reply to a request for the user's own room and reports it to an optional
 * RoomListener. When the reply has no room and createIfNotExist is set, it sends a create request
 * instead, and CreateMyRoomCallback finishes the job with the same listener. A timeout reports
 * failure code 13.
 */
package sg.dalvadex.live.room.controllers.prepare

import android.os.RemoteException
import sg.cymeza.voicechat.AppLogger
import sg.cymeza.voicechat.RoomCreator
import sg.cymeza.voicechat.RoomListener
import sg.cymeza.voicechat.SdkProxyHelper
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.proto.PCS_CreateRoomReq
import sg.dalvadex.live.room.proto.PCS_PullMyRoomInfoRes

class FetchMyRoomCallback constructor(
    private val roomCreator: RoomCreator,
    private val createIfNotExist: Boolean,
    private val listener: RoomListener?
) : RequestCallback<PCS_PullMyRoomInfoRes>() {
    override fun onTimeout() {
        AppLogger.logger.warn(TAG, "fetchMyRoom timeout")
        listener?.apply {
            try {
                // error code reported on timeout
                onFailure(13)
            } catch (e: RemoteException) {
            }
        }
    }

    override fun onResponse(response: PCS_PullMyRoomInfoRes) {
        val v = listener;
        AppLogger.logger.info(TAG, "handleFetchMyRoomRes() called with: response = [$response]")
        // A zero result code means the lookup worked, though the room id may still be 0, meaning
        // no room.
        if (response.rescode == 0) {
            try {
                // An existing room is reported at once with 0 as the second argument.
                if (response.roomId != 0L) {
                    v?.onSuccess(response.roomId, 0)
                } else {
                    // With no room and createIfNotExist false, the listener gets no callback at
                    // all.
                    if (createIfNotExist) {
                        val req = PCS_CreateRoomReq()
                        AppLogger.logger.info(TAG, "createMyRoom() called with: req = [$req]")
                        // The listener passes to the create callback, so the caller hears only the
                        // result of the creation.
                        SdkProxyHelper.send(req, CreateMyRoomCallback(roomCreator, v))
                    }
                }
            } catch (e: RemoteException) {
            }
        } else {
            // A nonzero result code goes to the listener unchanged, and no create request is sent.
            try {
                v?.onFailure(response.rescode);
            } catch (e: RemoteException) {
            }
        }
    }

    companion object {
        /** The room creator's log tag, so both halves of fetch-or-create log together. */
        private val TAG = LiveTag.ofModule("RoomCreator", LiveTag.Category.CORE)
    }
}
