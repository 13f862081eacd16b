package sg.cymeza.voicechat

/** Builds mutable ArrayLists from elements or arrays. */
object ArrayListFactory {
    @JvmStatic
    fun <T> listOf(array: Array<out T>): ArrayList<T> = toArrayList(array)

    @JvmStatic
    fun <T> newArrayList(array: Array<out T>): ArrayList<T> = toArrayList(array)

    @JvmStatic
    fun <T> asList(array: Array<out T>): ArrayList<T> = toArrayList(array)

    @JvmStatic
    @JvmName("arrayListOfArray")
    fun <T> arrayListOf(array: Array<out T>): ArrayList<T> = toArrayList(array)

    @JvmStatic
    fun <T> arrayListOf(vararg elements: T): ArrayList<T> = toArrayList(elements)

    @JvmStatic
    fun <T> create(vararg elements: T): ArrayList<T> = toArrayList(elements)

    @JvmStatic
    fun <T> createList(vararg elements: T): ArrayList<T> = toArrayList(elements)

    @JvmStatic
    fun <T> of(vararg elements: T): ArrayList<T> = toArrayList(elements)

    @JvmStatic
    fun lastIndex(list: List<*>): Int = list.size - 1

    private fun <T> toArrayList(array: Array<out T>): ArrayList<T> {
        val list = ArrayList<T>(array.size)
        for (element in array) {
            list.add(element)
        }
        return list
    }
}
