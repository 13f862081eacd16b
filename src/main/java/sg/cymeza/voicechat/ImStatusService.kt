package sg.cymeza.voicechat

/** IM module service that refreshes the user's IM status from the server. */
interface ImStatusService : MediaControl {
    fun fetchStatus()
}
