/*
 * Gets the owner's room id, then starts a voice live in it. The id comes from the prepare
 * controller if one exists. Otherwise the coroutine suspends until fetchRoomList answers through
 * RoomIdCallback. With a nonzero id, it writes the uid and room id into the shared SessionState2
 * holder, prepares the live, and binds the media SDK. It then starts the voice live with the
 * intent. A zero id only logs an error.
 */
package sg.cymeza.voicechat

import android.content.Intent
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.base.report.measurement.MeasurementReporter
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.prepare.PrepareLiveComponent

class PrepareVoiceLiveCoroutine(
    @JvmField val component: PrepareLiveComponent,
    @JvmField val intent: Intent
) {

    suspend fun run() {
        // 已有房间时直接使用，否则请求创建房间并等待回调
        val existingRoomId = RoomAccessor.getPrepareController().myRoomId()
        // An existing room always gives createRoom false. Otherwise both values come from the
        // callback, and cancelling this coroutine abandons the wait.
        val result: Pair<Long, Boolean> = if (existingRoomId != 0L) {
            Pair(existingRoomId, false)
        } else {
            suspendCancellableCoroutine { continuation ->
                RoomAccessor.getPrepareController().fetchRoomList(true, RoomIdCallback(continuation))
            }
        }
        val roomId = result.first
        val createRoom = result.second

        if (roomId != 0L) {
            MeasurementReporter.ReportDispatcher.reportAlways("create_room")
            AppLogger.logger.v(PrepareLiveComponent.TAG, "prepareVoiceLive() called, createRoom = $createRoom")

            // The owner's uid: startVoiceLive2 hands it on as the room's owner info.
            val version = UserInfoHelper.SafeUserInfo.getUidOrZero()
            // The holder gets the id the controller reports now, not roomId.
            val currentRoomId = RoomAccessor.getPrepareController().myRoomId()
            SessionState2.SessionStateHolder.instance.apply {
                count = version
                timestamp = currentRoomId
                flags = 0
            }

            RoomHelper.get().apply {
                // The session prepares the owner's own room (its state takes the owner's uid)
                // before the controllers hear event 9.
                prepareLive("PrepareVoiceLive")
                controllerManager.onEvent(9)
            }

            RoomHelper.get().prepareAndBindMediaSdk(true, false)

            component.startVoiceLive2(intent)
        } else {
            AppLogger.logger.e(PrepareLiveComponent.TAG, "createOrStartVoiceLive() called, tryCreateMyRoomAndGetRoomId failed")
        }
    }

}
