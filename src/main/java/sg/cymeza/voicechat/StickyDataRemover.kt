package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.history.ChatHistoryFragment

/** What the chat list hands its view model: the list's visible range as a (first, last) Pair. */
class StickyDataRemover(private val fragment: ChatHistoryFragment) : () -> Pair<Int, Int> {
    override fun invoke(): Pair<Int, Int> = Pair(fragment.firstVisiblePosition, fragment.lastVisiblePosition)
}
