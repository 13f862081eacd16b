package sg.cymeza.voicechat

/** HomeChatHistoryFragment's name for the chat list's row spacing (SpacingItemDecoration3). */
typealias ChatListDecoration = SpacingItemDecoration3
