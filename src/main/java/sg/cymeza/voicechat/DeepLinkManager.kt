package sg.cymeza.voicechat

/** The deep link processor of this process, looked up once, and whether that lookup was reported. */
object DeepLinkManager {
    @JvmStatic
    var processor: IntentCallback? = null

    @JvmStatic
    var reported = false
}
