/*
 * Collects EmojiLiveManager.emojiFlow for as long as the calling coroutine runs, passing each
 * received emoji's room id, uid and emoji to the owner's onData.
 */
package sg.cymeza.voicechat

class ObserveFlowCoroutine(val owner: EmojiViewModel.EmojiDataCallback) {
    suspend operator fun invoke() {
        EmojiLiveManager.emojiFlow.collect(ValueCollector(owner))
    }

    class ValueCollector(val callback: EmojiViewModel.EmojiDataCallback) : FlowCollectorValue<EmojiLiveManager.ReceivedEmoji> {
        override suspend fun emit(value: EmojiLiveManager.ReceivedEmoji) {
            callback.onData(value.roomId, value.uid, value.emoji)
        }
    }
}
