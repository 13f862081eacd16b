package sg.cymeza.voicechat

/** The home chat list's delete choice (ChatItemActionHelper's callback): removes the chat's files on disk. */
typealias HomeChatItemCallback = FileDeleteConsumer
