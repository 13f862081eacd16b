package sg.cymeza.voicechat

import com.opensource.svgaplayer.datasource.AbstractDataSource
import sg.dalvadex.live.room.RoomSession
import sg.dalvadex.live.room.proto.PCS_SendToUserNotify

class SwitchTaskRunnable(
    val id: Int,
    val owner: Any,
    val picture: Any
) : Runnable {
    override fun run() {
        // id decides which types owner and picture are cast to; a mismatched pair throws
        // ClassCastException. Any id other than 0 or 1 is handled as a send-to-user notify. (The
        // first commit's id 2, a free-mode multi-view click, needs seat members that the build's
        // FreeModeComponent does not have; nothing constructs it with id 2.)
        when (id) {
            0 -> {
                owner as DataSourceListener<*>
                owner.onCancel(picture as AbstractDataSource<*>)
            }
            1 -> {
                owner as RoomInitializeInfo
                picture as RoomSession
                RoomLog.logger
                    .info(RoomSession.TAG, "fixVisitorEnterRoom called, visitor login entering the own room:${owner.roomId}")
                picture.roomListenerDispatcher.onMicSeatChanged(1)
            }
            else -> {
                owner as LiveRoomNotifyDispatcher
                owner.delegate?.onSendToUser(picture as PCS_SendToUserNotify)
            }
        }
    }
}
