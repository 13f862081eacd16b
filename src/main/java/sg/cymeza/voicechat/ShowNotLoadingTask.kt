package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper

/** Idle-time task: shows again the views hidden while the room loaded, if roomId is still the current room. */
class ShowNotLoadingTask(private val roomId: Long, private val controller: RoomSwitchController) : () -> Any? {
    override fun invoke(): Any? {
        if (RoomHelper.getSessionState().roomId() == roomId) {
            controller.showNotLoadingView2()
        }
        return Unit
    }
}
