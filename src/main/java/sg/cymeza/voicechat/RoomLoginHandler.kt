/*
 * Runs after a room session login. If the room is the user's own or the broadcast has not ended,
 * it gives the room detail, the login flag and the room state to the listener and sends controller
 * event 6. Otherwise it reports a session error with code 0.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref
import sg.dalvadex.live.room.IRoomListener
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.SessionState
import sg.dalvadex.live.room.data.RoomDetail

class RoomLoginHandler(
    private val sessionState: SessionState,
    private val logger: TaggedLogger2,
    private val roomHolder: RoomMediaLoginHandler,
    private val roomDetail: RoomDetail,
    private val loginFlag: Ref.BooleanRef
) :
    () -> Unit {
    override fun invoke() {
        if (sessionState.isMyRoom() || !sessionState.isLiveBroadcastEnded()) {
            logger.log(RoomMediaLoginHandler.logTag, "handleLoginRoomSession, onRoomSessionLogined", null as Throwable?)
            // With on-demand loading the biz module is notified before the listener
            if (RoomUiGlobals.settings2.loadLiveBizModuleOnDemand()) {
                roomHolder.mediaSdk?.controllers?.onEvent(6)
                // With no listener, only event 6 is sent.
                val listener: IRoomListener = roomHolder.roomListener ?: return
                // loginFlag.element is read when this runs, so it sees any change made after the
                // handler was built.
                listener.onRoomDetailUpdated(roomDetail, loginFlag.element, sessionState.roomState())
                return
            }
            // Without on-demand loading the listener goes first, and event 6 is sent even when
            // there is no listener.
            val listener = roomHolder.roomListener
            if (listener != null) {
                listener.onRoomDetailUpdated(roomDetail, loginFlag.element, sessionState.roomState())
            }
            roomHolder.mediaSdk?.controllers?.onEvent(6)
        } else {
            logger.log(RoomMediaLoginHandler.logTag, "handleLoginRoomSession, isLiveBroadcastEnded", null as Throwable?)
            roomHolder.mediaSdk?.room?.onSessionError(0, "login.isLiveBroadcastEnded")
        }
    }
}
