/*
 * Forwards the result of a broadcast-config request to an optional string-list listener, passing
 * the result code, default id and configs. A null listener means the response is only logged, a
 * RemoteException is logged as a warning, and a timeout is logged without telling the listener.
 */
package sg.dalvadex.live.room

import android.os.RemoteException
import sg.cymeza.voicechat.IStringListCallback
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.room.proto.PCS_GetBroadcastConfigRes

class RoomSessionManagerBroadcastConfigCallback internal constructor(private val listener: IStringListCallback?) : RequestCallback<PCS_GetBroadcastConfigRes>() {

    override fun onResponse(msgRes: PCS_GetBroadcastConfigRes) {
        YYLog.info(RoomSessionManager.TAG, "handleGetBroadcastConfigRes called, res = $msgRes")
        try {
            listener?.reportStrings(msgRes.resCode, msgRes.defaultId, msgRes.configs)
        } catch (e: RemoteException) {
            YYLog.warnWithThrowable(RoomSessionManager.TAG, "get broadcast config callback failed", e)
        }
    }

    override fun onTimeout() {
        YYLog.info(RoomSessionManager.TAG, "getBroadcastConfig called timeout.")
    }
}
