package sg.cymeza.voicechat

/** The YYService configuration, read through ServiceGlobals. */
object YYServiceCore {
    @JvmStatic
    fun getConfig() = ServiceGlobals.getConfig()
}
