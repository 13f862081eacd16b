package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.chat.ChatController

/** The type the room's chat controller is registered under. */
typealias AbstractChatController = ChatController
