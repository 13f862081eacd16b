package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Coroutine body run each time the home chat list is shown: reloads the list from the chat cache. */
class ChatListReloadJob(
    private val viewModel: ChatHistoryViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadChats("onResume")
    }
}
