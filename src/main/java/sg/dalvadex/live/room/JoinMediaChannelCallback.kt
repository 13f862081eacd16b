/*
 * Forwards a joinChannel reply to RoomLogin.handleJoinChannelRes, which drops it unless a request
 * for that sid is still pending. On timeout it reports code 13 through onMediaStreamChanged, with
 * the room's low 32 bits as sid and no server info.
 */
package sg.dalvadex.live.room

import android.os.RemoteException
import sg.cymeza.voicechat.TaggedLogger2
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.room.proto.PJoinChannel2
import sg.dalvadex.live.room.proto.PJoinChannelRes

class JoinMediaChannelCallback(
    private val roomLogin: RoomLogin,
    private val isRelogin: Boolean,
    private val isHandlingDirectorRes: Boolean,
    private val pLog: TaggedLogger2,
    private val roomId: Long,
    private val req: PJoinChannel2
) : RequestCallback<PJoinChannelRes>() {
    override fun onResponse(response: PJoinChannelRes) {
        roomLogin.handleJoinChannelRes(response, isRelogin, isHandlingDirectorRes)
    }

    override fun onTimeout() {
        pLog.error(RoomLogin.mediaLogTag, "joinMediaChannel timeout, roomId=$roomId, seqId:${req.reqId.toLong() and 0xffffffffL}", null)
        try {
            roomLogin.eventListener.onMediaStreamChanged(
                13, roomId,
                (roomId and 0xffffffffL).toInt(),
                null, 0, 0, null,
                isRelogin, isHandlingDirectorRes
            )
        } catch (e: RemoteException) {
            pLog.error(RoomLogin.mediaLogTag, "joinMediaChannel timeout, RemoteException", e)
            // If the timeout cannot be reported, the room is left; this sends a leave request only
            // when roomId is still the current room and the state is neither idle nor GCST_END.
            roomLogin.leaveGroupCall(roomId, false, 0)
        }
    }
}
