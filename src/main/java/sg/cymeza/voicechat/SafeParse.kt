package sg.cymeza.voicechat

/** Number parsing that falls back to a default for null or malformed text. */
object SafeParse {
    @JvmStatic
    fun toInt(defaultValue: Int, text: String?): Int =
        if (text == null) defaultValue else NumberUtils.parseInt(defaultValue, text)
}
