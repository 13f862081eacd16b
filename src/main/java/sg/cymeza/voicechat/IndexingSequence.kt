/*
 * Wraps a sequence so each element is paired with its zero-based position; every iterator call
 * starts a fresh underlying iterator and a counter from 0.
 */
package sg.cymeza.voicechat

/**
 * 序列包装类
 */
class IndexingSequence<T> constructor(val sequence: Sequence<T>) : Sequence<IndexedValue<T>> {

    override fun iterator(): Iterator<IndexedValue<T>> {

        class IndexingIterator : Iterator<IndexedValue<T>> {
            var index = 0
            val iterator = sequence.iterator()
            override fun hasNext(): Boolean {
                return iterator.hasNext()
            }

            override fun next(): IndexedValue<T> {
                // The post-increment gives the first element index 0; after Int.MAX_VALUE elements
                // the counter wraps negative and the overflow helper is called.
                val current = index++
                if (current < 0) {
                    ListUtils4.throwIndexOverflow()
                }
                return IndexedValue(current, iterator.next())
            }
        }
        return IndexingIterator()
    }
}
