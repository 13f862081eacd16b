/*
 * Each iteration gets a fresh iterator from the factory, wrapped to yield IndexedValue items.
 */
package sg.cymeza.voicechat

internal class IndexedIterable<out T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedValue<T>> {
    override fun iterator(): Iterator<IndexedValue<T>> {
        return IndexingIterator(iteratorFactory())
    }
}
