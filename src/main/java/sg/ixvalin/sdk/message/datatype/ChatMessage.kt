package sg.ixvalin.sdk.message.datatype

/** The chat-history views' name for an IM chat entry (IRoomCallback's ImChatItem). */
typealias ChatMessage = ImChatItem
