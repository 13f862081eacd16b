/*
 * Relays each pushed owner-status ping to the session manager's callbacks as uid, status, gid and
 * timestamp, after logging gid, status and timestamp. A RemoteException from the callback is
 * logged and the push is otherwise dropped.
 */
package sg.dalvadex.live.room

import android.os.RemoteException
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.svcapi.PushCallBack
import sg.dalvadex.live.room.proto.PCS_PingOwnerStatusRes

class RoomSessionManagerPingOwnerStatusCallback internal constructor(private val roomSessionManager: RoomSessionManager) : PushCallBack<PCS_PingOwnerStatusRes>() {

    override fun onPush(res: PCS_PingOwnerStatusRes) {
        val printContent = "handlePingOwnerStatus:" + res.gid + ","+ res.status().toInt()+ ","+ res.timestamp
        LogFacade.info(RoomSessionManager.TAG, printContent)
        try {
            roomSessionManager.callbacks.onStreamState(
                res.uid, res.status(), res.gid,
                res.timestamp
            )
        } catch (ex: RemoteException) {
            LogFacade.error(RoomSessionManager.TAG, "handlePingOwnerStatus onPingOwnerStatus RemoteException", ex)
        }
    }
}
