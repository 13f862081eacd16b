package sg.cymeza.voicechat

/** String checks of the chat record views. */
object ChatUtils {
    @JvmStatic
    fun isNotEmptyString(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
