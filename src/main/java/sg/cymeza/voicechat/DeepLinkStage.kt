package sg.cymeza.voicechat

/** The first state's two gates of a deep-link session: check, then prepare; false ends the session. */
interface DeepLinkStage {
    fun check(pack: LinkSession): Boolean

    fun prepare(pack: LinkSession): Boolean
}
