package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel
import sg.dalvadex.live.component.chat.viemwodel.roomEnterTask

/**
 * Enters a live room's public chat once its view model is ready (ChatRoomLoader launches it): the
 * room becomes the model's active room and the room-enter task fetches notices and history.
 * Entering the already active room again does nothing unless forceRefresh is set.
 */
internal class ChatRoomEnterCoroutine(
    private val roomId: Long,
    private val loadHistory: Boolean,
    private val forceRefresh: Boolean,
    private val viewModel: ChatViewModel
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val previous = viewModel.activeRoomId.getAndSet(roomId)
        if (previous == roomId && !forceRefresh) {
            LogFacade.info("ChatViewModel", "enter room $roomId again, skip")
            return
        }
        scope.roomEnterTask(loadHistory, viewModel)
    }
}
