package sg.cymeza.voicechat

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag

import kotlinx.coroutines.CancellableContinuation

class RoomTagCallback(
    val continuation: CancellableContinuation<List<RoomTag>>,
    val viewModel: PrepareTagViewModel
) : ServiceGlobals.ReadyListener {
    /**
     * Unregisters after the first ready notice, so each callback starts only one tag load.
     */
    override fun onReady() {
        RoomTagRepository.Service.loadRoomTags(RoomTagResult(continuation, viewModel))
        ServiceGlobals.removeReadyCallback(this)
    }
}
