/*
 * Supplies a fixed list of contact column names; each call builds a new list.
 */
package sg.cymeza.voicechat

object ContactProjections {
    @JvmStatic
    fun getContactProjection(): List<String> =
        listOf("data1", "data2", "data6", "nick_name", "cert_ok", "exactCountryCode")

    val contactProjection: List<String>
        /**
         * The renamed getter avoids a JVM signature clash with getContactProjection().
         */
        @JvmName("contactProjectionList") get() = getContactProjection()
}
