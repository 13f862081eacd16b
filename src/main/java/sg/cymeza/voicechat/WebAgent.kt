package sg.cymeza.voicechat

/** The web SDK's URL settings as installed in [ConfigHolder3] at start-up. */
object WebAgent {
    @JvmStatic
    val settings: WebUrlFilter
        get() = ConfigHolder3.webUrlFilter
}
