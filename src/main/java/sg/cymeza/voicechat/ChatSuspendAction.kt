/*
 * Suspend function object that ignores its scope and calls EmojiRepository.loadTabs.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope

class ChatSuspendAction : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EmojiRepository.loadTabs()
    }
}
