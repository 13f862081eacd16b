/*
 * Emits the received tab-to-emoji map into the observer holder's LiveData, keeping only emojis
 * whose type is 0 or 1. A null result is emitted as an empty map.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.emoji.EmojiInfo

class EmojiInfoFilterCallback(
    private val parent: EmojiViewModel,
    private val sourceState: EmojiViewModel.ObserverHolder,
) : Callback7<Map<String, List<EmojiInfo>>?> {

    override fun onResult(result: Map<String, List<EmojiInfo>>?) {
        LiveDataUtils.emit(
            sourceState.liveData,
            result.orEmpty().mapValues { entry -> entry.value.filter { it.type == 0 || it.type == 1 } },
        )
    }
}
