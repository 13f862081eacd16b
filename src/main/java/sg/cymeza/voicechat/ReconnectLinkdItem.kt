package sg.cymeza.voicechat

/** The debug menu's "reconnect linkd" item: whether a reconnect was asked for and has not run yet. */
class ReconnectLinkdItem {
    companion object {
        @JvmField
        @Volatile
        var reconnectPending = false
    }
}
