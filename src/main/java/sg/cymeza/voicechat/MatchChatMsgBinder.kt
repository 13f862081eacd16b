package sg.cymeza.voicechat

/** Binder for match chat card messages (type 113); they show like group chat cards. */
class MatchChatMsgBinder : GroupChatMsgBinder()
