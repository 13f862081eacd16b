package sg.cymeza.voicechat

/** List building helpers: lists from arrays, from single values and from argument lists. */
open class ListUtils4(@Suppress("UNUSED_PARAMETER") flags: Int) {
    companion object {
        @JvmStatic
        fun <T> toArrayList(items: Array<out T>): ArrayList<T> = ArrayList(items.asList())

        @JvmStatic
        fun <T> toArrayList(item: T): ArrayList<T> = arrayListOf(item)

        @JvmStatic
        fun <T> arrayListOf(vararg items: T): ArrayList<T> = ArrayList(items.asList())

        @JvmStatic
        fun <T> newArrayList(items: Array<out T>): ArrayList<T> = ArrayList(items.asList())

        @JvmStatic
        @JvmName("newArrayListOf")
        fun <T> newArrayList(vararg items: T): ArrayList<T> = ArrayList(items.asList())

        @JvmStatic
        fun <T> asArrayList(vararg items: T): ArrayList<T> = ArrayList(items.asList())

        @JvmStatic
        fun <T> listOf(vararg items: T): ArrayList<T> = ArrayList(items.asList())

        @JvmStatic
        fun <T> toList(items: Array<out T>): ArrayList<T> = ArrayList(items.asList())

        @JvmStatic
        fun <T> arrayToList(items: Array<out T>): ArrayList<T> = ArrayList(items.asList())

        @JvmStatic
        fun <T> u(items: Array<out T>): ArrayList<T> = ArrayList(items.asList())

        @JvmStatic
        fun <T> of(item: T): ArrayList<T> = arrayListOf(item)

        @JvmStatic
        fun lastIndex(list: List<*>): Int = list.size - 1

        @JvmStatic
        fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
    }
}
