package sg.ixvalin.sdk.message.datatype

/** The chat cache's name for an IM chat entry. */
typealias ChatItem = ImChatItem
