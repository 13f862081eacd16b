package sg.cymeza.voicechat

import kotlin.random.Random

/**
 * Collection helpers over the Kotlin standard library, callable from Java and Kotlin alike.
 */
object ListUtils {

    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = items.toList()

    @JvmStatic
    fun <T> mutableListOf(vararg items: T): MutableList<T> = items.toMutableList()

    @JvmStatic
    fun <T> singleItemList(item: T): List<T> = kotlin.collections.listOf(item)

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun isNotEmptyString(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun <T> contains(items: Iterable<T>?, element: T): Boolean = items != null && items.contains(element)

    @JvmStatic
    fun <T> contains(items: Array<out T>?, element: T): Boolean = items != null && items.contains(element)

    @JvmStatic
    fun <T> A(index: Int, list: List<T>?): T? = list?.getOrNull(index)

    @JvmStatic
    fun <T> getOrNull(index: Int, list: List<T>?): T? = list?.getOrNull(index)

    @JvmStatic
    fun <T> getOrNullAt(index: Int, list: List<T>?): T? = list?.getOrNull(index)

    @JvmStatic
    fun <T> getItem(index: Int, list: List<T>?): T? = list?.getOrNull(index)

    @JvmStatic
    fun <T> first(items: Iterable<T>): T = items.first()

    @JvmStatic
    fun <T> firstOrNull(items: Iterable<T>?): T? = items?.firstOrNull()

    @JvmStatic
    fun <T> last(list: List<T>): T = list.last()

    @JvmStatic
    fun <T> getLast(list: List<T>): T = list.last()

    @JvmStatic
    fun <T> lastOrNull(list: List<T>?): T? = list?.lastOrNull()

    @JvmStatic
    fun <T> take(items: Iterable<T>, count: Int): List<T> = items.take(count)

    @JvmStatic
    fun <T> takeLast(count: Int, list: List<T>): List<T> = list.takeLast(count)

    @JvmStatic
    fun <T> lastItems(count: Int, list: List<T>): List<T> = list.takeLast(count)

    @JvmStatic
    fun <T> slice(list: List<T>, indices: IntRange): List<T> = list.slice(indices)

    @JvmStatic
    fun <T> W(items: Iterable<T>): List<T> = items.distinct()

    @JvmStatic
    fun <T> reversed(items: Iterable<T>): List<T> = items.reversed()

    @JvmStatic
    fun <T> plus(first: Collection<T>, second: Iterable<T>): List<T> = first + second

    @JvmStatic
    fun <T> pickRandom(items: Collection<T>, random: Random): T = items.random(random)

    @JvmStatic
    fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) = list.sortWith(comparator)

    @JvmStatic
    fun <T> sorted(items: Iterable<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)

    @JvmStatic
    fun <T> sortedList(items: Iterable<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)

    @JvmStatic
    fun <T> sortedWith(items: Iterable<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)

    @JvmStatic
    fun <T> asIterable(items: Iterable<T>): Iterable<T> = items

    @JvmStatic
    fun <T> asIterable(items: Array<out T>): Iterable<T> = items.asIterable()

    @JvmStatic
    fun <T> asList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> asList(items: Array<out T>): List<T> = items.asList()

    @JvmStatic
    fun <T> asSequence(items: Iterable<T>): Sequence<T> = items.asSequence()

    @JvmStatic
    fun <T> toSequence(items: Iterable<T>): Sequence<T> = items.asSequence()

    @JvmStatic
    fun <T> withIndex(items: Iterable<T>): Iterable<IndexedValue<T>> = items.withIndex()

    @JvmStatic
    fun <T> copyList(items: Collection<T>): ArrayList<T> = ArrayList(items)

    @JvmStatic
    fun <T> copyOf(items: Collection<T>): List<T> = ArrayList(items)

    @JvmStatic
    fun <T> toArrayList(items: Collection<T>): ArrayList<T> = ArrayList(items)

    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> toImmutableList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> toMutable(items: Iterable<T>): MutableList<T> = items.toMutableList()

    @JvmStatic
    fun <T> toMutableList(items: Iterable<T>): MutableList<T> = items.toMutableList()

    @JvmStatic
    fun <T> toSet(items: Iterable<T>): Set<T> = items.toSet()

    @JvmStatic
    fun <T> toSet(items: Array<out T>): Set<T> = items.toSet()

    @JvmStatic
    fun <T> toMutableSet(items: Iterable<T>): MutableSet<T> = items.toMutableSet()

    @JvmStatic
    fun toIntArray(items: Collection<Int>): IntArray = items.toIntArray()

    @JvmStatic
    fun format(items: Iterable<*>): String = items.joinToString(", ", "[", "]")

    @JvmStatic
    fun join(items: Iterable<*>, separator: String): String = items.joinToString(separator)

    @JvmStatic
    fun joinToText(items: Iterable<*>): String = items.joinToString(",")

    @JvmStatic
    fun toText(items: Iterable<*>?): String? = items?.joinToString("")

    @JvmStatic
    @JvmOverloads
    fun <T> joinToString(
        items: Iterable<T>,
        separator: CharSequence = ", ",
        prefix: CharSequence? = null,
        postfix: CharSequence? = null,
        transform: ((T) -> CharSequence)? = null,
        mask: Int = 0
    ): String = items.joinToString(separator, prefix ?: "", postfix ?: "", transform = transform)

    @JvmStatic
    fun downsample(values: List<Float>, count: Int): List<Float> {
        if (count <= 0 || values.isEmpty()) return emptyList()
        if (values.size <= count) return values.toList()
        val result = ArrayList<Float>(count)
        for (i in 0 until count) {
            val start = i * values.size / count
            val end = maxOf(start + 1, (i + 1) * values.size / count)
            var sum = 0f
            for (j in start until end) sum += values[j]
            result.add(sum / (end - start))
        }
        return result
    }
}
