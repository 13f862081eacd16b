package sg.cymeza.voicechat

/** A row of the chat-history list. */
typealias ChatListItem = TimeSource

/** The row's key: the chat id for chat rows, the fixed type for header rows. */
fun TimeSource.getChatId(): Long = elapsedTime
