package sg.cymeza.voicechat

/** The chat list's long-click menu (delete the chat). */
typealias ChatItemActionHelper = ChatItemLongClickListener
