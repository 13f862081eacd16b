package sg.cymeza.voicechat

/** Outcome events of the personal page's user operations. */
sealed class ResultEvent {
    /** The server refused an operation on [uid] (result code 425: the user is blacklisted). */
    data class Error(val uid: Int) : ResultEvent()
}
