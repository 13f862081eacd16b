package sg.cymeza.voicechat

/** Parameters for opening the official chat history screen of the IM module. */
data class OfficialChatHistoryParams(
    @JvmField val source: Int = 0,
) : EmptyNotificationListener()
