package sg.dalvadex.live.imchat.indialog

/** Row clicks of the chat list shown in a room's dialog (ChatHistoryFragment with key_from_room). */
typealias DialogChatItemHandler = ChatHistoryClickListener
