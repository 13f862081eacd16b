package sg.cymeza.voicechat

import com.opensource.svgaplayer.datasource.AbstractDataSource
import sg.dalvadex.live.room.RoomSession
import sg.dalvadex.live.room.freemode.view.FreeModeComponent
import sg.dalvadex.live.room.proto.PCS_SendToUserNotify

class SwitchTaskRunnable(
    val id: Int,
    val owner: Any,
    val picture: Any
) : Runnable {
    override fun run() {
        // id decides which types owner and picture are cast to; a mismatched pair throws
        // ClassCastException. Any id other than 0, 1 or 2 is handled as a send-to-user notify.
        when (id) {
            0 -> {
                owner as DataSourceListener
                owner.onCancel(picture as AbstractDataSource)
            }
            1 -> {
                owner as RoomInitializeInfo
                picture as RoomSession
                RoomLog.logger
                    .info(RoomSession.TAG, "fixVisitorEnterRoom called, visitor login entering the own room:${owner.roomId}")
                picture.roomListenerDispatcher.onVisitorEnter(1)
            }
            2 -> {
                owner as FreeModeComponent
                picture as VoiceRoomController
                LogFacade.debug(
                    "FreeModeComponent",
                    "guestClickMultiView tag:${(picture as BaseMultiView).getTag()}"
                )
                // Seat state is pushed only while a seat listener is attached.
                if (owner.seatListener != null) {
                    val micMuted = picture.micMuted
                    owner.updateSeatState(
                        picture.currentSeatIndex,
                        micMuted,
                        null
                    )
                }
            }
            else -> {
                owner as LiveRoomNotifyDispatcher
                owner.delegate?.onSendToUser(picture as PCS_SendToUserNotify)
            }
        }
    }
}
