package sg.cymeza.voicechat

/** Argument checks of the Facebook SDK set-up. */
object ArgumentValidator {
    @JvmStatic
    fun notNull(arg: Any?, name: String) {
        if (arg == null) {
            throw NullPointerException("Argument '$name' cannot be null")
        }
    }
}
