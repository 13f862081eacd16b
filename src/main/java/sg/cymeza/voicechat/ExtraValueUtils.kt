package sg.cymeza.voicechat

/** Normalises a message extra value into the form that is stored in the database and the chat cache. */
object ExtraValueUtils {
    @JvmStatic
    fun encode(value: String?): String = value ?: ""
}
