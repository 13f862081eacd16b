package sg.cymeza.voicechat

/** HomeChatHistoryFragment's name for ChatListRunnable (kind 0 rebinds every chat row). */
typealias AdapterRefreshTask = ChatListRunnable
