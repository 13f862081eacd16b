package sg.cymeza.voicechat

/** In-memory state of the Play Integrity token request of this process: whether one is in flight, and the last token. */
object PlayIntegrityState {
    @Volatile
    @JvmStatic
    var requesting: Boolean = false

    @Volatile
    @JvmStatic
    var token: String = ""
}
