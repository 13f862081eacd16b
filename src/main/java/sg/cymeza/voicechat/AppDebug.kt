package sg.cymeza.voicechat

/** Whether this is a debuggable build. */
object AppDebug {
    @JvmStatic
    val isDebug: Boolean
        get() = AppContext2.isDebug
}
