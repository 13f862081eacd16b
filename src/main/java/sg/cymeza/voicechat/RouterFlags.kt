package sg.cymeza.voicechat

/** Router switch for the live (debug) routing mode. */
object RouterFlags {
    @JvmField
    var isFlag_LIVE = false
}
