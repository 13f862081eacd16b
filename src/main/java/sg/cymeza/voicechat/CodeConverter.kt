package sg.cymeza.voicechat

/** Converts uids to their unsigned string codes and single values to one-element lists. */
object CodeConverter {

    @JvmStatic
    fun convert(uid: Int): String = (uid.toLong() and 0xFFFFFFFFL).toString()

    @JvmStatic
    fun fromUid(uid: Int): String = convert(uid)

    @JvmStatic
    fun <T> convert(element: T): List<T> = java.util.Collections.singletonList(element)

    @JvmStatic
    fun <T> listOf(element: T): List<T> = java.util.Collections.singletonList(element)

    @JvmStatic
    fun <T> toList(element: T): List<T> = java.util.Collections.singletonList(element)

    @JvmStatic
    fun <T> convertToList(element: T): List<T> = java.util.Collections.singletonList(element)

    @JvmStatic
    fun <T> toSingletonList(element: T): List<T> = java.util.Collections.singletonList(element)

    @JvmStatic
    fun <T> z(element: T): List<T> = java.util.Collections.singletonList(element)

    @JvmStatic
    fun <T> toUidList(element: T): MutableList<T> = arrayListOf(element)

    @JvmStatic
    fun format(values: IntArray): String = values.joinToString(prefix = "[", postfix = "]")
}
