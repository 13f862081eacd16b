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
        val existingRoomId = MicControllerFactory.get().getRoomId()
        // A room id of 0 means no room exists; an existing room is reused with createRoom reported
        // as false.
        val result: Pair<Long, Boolean> = if (existingRoomId != 0L) {
            Pair(existingRoomId, false)
        } else {
            suspendCancellableCoroutine { continuation ->
                MicControllerFactory.get().requestRoomId(true, RoomIdCallback(continuation))
            }
        }
        val roomId = result.first
        val createRoom = result.second

        // The callback yields 0 when no room could be obtained, which takes the error branch.
        if (roomId != 0L) {
            MeasurementReporter.instance.record("create_room", null, 6)
            AppLogger.logger.v(PrepareLiveComponent.TAG, "prepareVoiceLive() called, createRoom = $createRoom")

            val version = DeviceIdProvider.instance.currentVersion()
            // This reads the room id from the factory again instead of reusing roomId.
            val currentRoomId = MicControllerFactory.get().getRoomId()
            SessionState2.SessionStateHolder.instance.apply {
                count = version
                timestamp = currentRoomId
                flags = 0
            }

            RoomHelper.get().apply {
                // The media session and the enter-room process get the same version that was
                // stored as the holder's count.
                mediaSession.prepare(version)
                enterRoomProcess.start(version)
                controllerManager.onEvent(9)
            }

            RoomHelper.get().prepareAndBindMediaSdk(true, false)

            component.startVoiceLive2(intent)
        } else {
            // The logger's return value is passed on to ColorResolver.handle.
            AppLogger.logger.e(PrepareLiveComponent.TAG, "createOrStartVoiceLive() called, tryCreateMyRoomAndGetRoomId failed").let {
                ColorResolver.handle(it)
            }
        }
    }

}
