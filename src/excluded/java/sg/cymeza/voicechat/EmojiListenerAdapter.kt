package sg.cymeza.voicechat

class EmojiListenerAdapter(val collector: FlowProducerScope<in EmojiLiveManager.ReceivedEmoji>) :
    EmojiLiveManager.EmojiListener {

    override fun onEmojiReceived(roomId: Long, uid: Int, emoji: EmojiMessage) {
        LogFacade.info(
            EmojiLiveManager.TAG,
            "onEmojiReceived: roomId=$roomId uid=$uid emoji=$emoji"
        )
        // Delivery is posted through MainHandler2 instead of being handed to the collector on the
        // notifying thread.
        MainHandler2.post(
            EmojiDeliveryTask(
                this,
                roomId,
                uid,
                emoji
            )
        )
    }

}
