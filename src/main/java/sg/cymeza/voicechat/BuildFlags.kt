package sg.cymeza.voicechat

/** Build type flags. */
object BuildFlags {
    @JvmStatic
    val isDebug: Boolean
        get() = AppContext2.isDebug

    @JvmField
    val isRelease: Boolean = !AppContext2.isDebug
}
