package sg.cymeza.voicechat

/** Turns the attribute text of a location upload into the bytes that the request carries. */
object AttrParser {
    /** UTF-8 bytes of the text; no text gives no bytes. */
    @JvmStatic
    fun parse(attr: String?): ByteArray = attr?.toByteArray(Charsets.UTF_8) ?: ByteArray(0)
}
