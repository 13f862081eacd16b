package sg.cymeza.voicechat

/** The home chat list's renderer of (rows, canLoadMore) pairs. */
typealias HomeChatItemsHandler = HomeChatHistoryDisplayHandler
