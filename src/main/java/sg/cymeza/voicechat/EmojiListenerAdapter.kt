package sg.cymeza.voicechat

import kotlinx.coroutines.channels.ProducerScope

/** Hands each emoji notification to the flow collector it was registered for, on the main thread. */
class EmojiListenerAdapter(val collector: ProducerScope<EmojiLiveManager.ReceivedEmoji>) :
    EmojiLiveManager.EmojiListener {

    override fun onEmojiReceived(roomId: Long, uid: Int, emoji: EmojiMessage) {
        LogFacade.info(
            EmojiLiveManager.TAG,
            "onEmojiReceived: roomId=$roomId uid=$uid emoji=$emoji"
        )
        // Delivery is posted through MainHandler2 instead of being handed to the collector on the
        // notifying thread.
        MainHandler2.post(Runnable {
            collector.trySend(EmojiLiveManager.ReceivedEmoji(roomId, uid, emoji))
        })
    }
}
