/*
 * Handles a pushed forced finish. Pushes whose uid differs from config.appId are ignored;
 * otherwise the punish type, gid and reserve map go to the manager's onMemberData callback, and
 * then a reply with code 200 is sent back.
 */
package sg.dalvadex.live.room

import android.os.RemoteException
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.PushCallBack
import sg.dalvadex.live.room.proto.PCS_UserForceFinish
import sg.dalvadex.live.room.proto.PCS_UserForceFinishRes
import sg.dalvadex.live.room.utils.ValueNotNullMutableExtraMap

class RoomSessionManagerUserForceFinishCallback internal constructor(private val roomSessionManager: RoomSessionManager) : PushCallBack<PCS_UserForceFinish>() {

    override fun onPush(st: PCS_UserForceFinish) {
        YYLog.error(RoomSessionManager.TAG, "handleUserForceFinish called, req = $st")

        if (st.uid != roomSessionManager.config.appId) {
            YYLog.warn(RoomSessionManager.TAG, "ignore uid:${st.uid}")
            return
        }

        // 通知上层user被房间封禁
        try {
            roomSessionManager.callbacks.onMemberData(st.punishType.toInt(),
                st.gid,
                st.reserve)
        } catch (ex: RemoteException) {
            YYLog.errorWithThrowable(RoomSessionManager.TAG, "handleUserForceFinish onRoomBanned RemoteException", ex)
        }

        // The reply is sent even if the callback threw a RemoteException, since that exception is
        // caught and logged above.
        val finishRes = PCS_UserForceFinishRes().apply {
            gid = st.gid
            uid = roomSessionManager.config.appId
            resCode = 200
            // The reserve entries are copied into a new map rather than shared with the incoming
            // push.
            reserve = ValueNotNullMutableExtraMap().apply {
                putAll(st.reserve)
            }
        }

        roomSessionManager.protoSource.send(finishRes)
        YYLog.error(RoomSessionManager.TAG, "handleUserForceFinish called, res = $finishRes")
    }
}
