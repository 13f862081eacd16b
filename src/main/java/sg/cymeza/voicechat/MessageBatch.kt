package sg.cymeza.voicechat

/** Messages of one chat handed to the chat cache together. */
class MessageBatch<T> {
    var chatId: Long = 0L
        private set
    var messages: List<T> = emptyList()
        private set

    fun setMessages(messages: List<T>, chatId: Long) {
        this.messages = messages
        this.chatId = chatId
    }
}
