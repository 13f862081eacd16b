package sg.cymeza.voicechat

/** IM chat settings: the SDK's on/off switch, plus the chat-history state that the history screens share. */
interface ChatSettings {
    fun isEnabled(): Boolean

    companion object {
        /** Whether the network is up, so chats can sync. */
        val isChatSwitchOn: Boolean
            get() = NetworkUtils.isNetworkAvailable(AppContext2.getContext())

        /** When the current user first opened the chat history; 0 until then. */
        var firstChatOpenTime: Long
            get() = SettingsStore.enterImChatRecordTime
            set(value) {
                SettingsStore.enterImChatRecordTime = value
            }
    }
}
