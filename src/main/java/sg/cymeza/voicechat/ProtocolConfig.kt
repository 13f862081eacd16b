package sg.cymeza.voicechat

/** Protocol stack settings, set once in Application.onCreate. */
object ProtocolConfig {
    @JvmField
    @Volatile
    var version = 0

    @JvmField
    @Volatile
    var endpoint: String? = null

    @JvmField
    @Volatile
    var handler: ProtocolHandlerImpl? = null
}
