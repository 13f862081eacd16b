package sg.cymeza.voicechat

/** The home chat list's handler of the chat cache's "items changed" signal (reloads the list). */
typealias HomeCacheHandler = ChatHistoryItemChangedCallback
