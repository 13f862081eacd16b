package sg.cymeza.voicechat

/** Null-safe emptiness and membership checks for arrays, collections and maps. */
object ArrayUtils {
    @JvmStatic
    fun isEmptyCollection(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun isEmptyMap(map: Map<*, *>?): Boolean = map == null || map.isEmpty()

    @JvmStatic
    fun isEmptyArray(array: Array<*>?): Boolean = array == null || array.isEmpty()

    @JvmStatic
    fun <T> contains(element: T, array: Array<out T>?): Boolean = array != null && array.contains(element)

    @JvmStatic
    fun <T> asList(array: Array<out T>): List<T> = array.asList()

    @JvmStatic
    fun <T> asSequence(array: Array<out T>): Sequence<T> = array.asSequence()

    @JvmStatic
    fun <T> addAll(collection: MutableCollection<in T>, elements: Array<out T>): Boolean {
        var changed = false
        for (element in elements) {
            if (collection.add(element)) changed = true
        }
        return changed
    }
}
