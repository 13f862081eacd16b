package sg.cymeza.voicechat

/** Message-content helpers of the IM send path. */
object ListUtils3 {
    /** The content with NUL characters removed (the database and the wire strings cannot carry them); null stays null. */
    @JvmStatic
    fun sanitize(content: String?): String? = content?.replace("\u0000", "")

    /** The same cleaning as [sanitize], for the contents of a batch send. */
    @JvmStatic
    fun normalize(content: String?): String? = sanitize(content)

    /** A member count is usable only when positive. */
    @JvmStatic
    fun isValidLong(memberSize: Long): Boolean = memberSize > 0L
}
