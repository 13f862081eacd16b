/*
 * Holds sequence helpers that build lazy wrapper sequences (FilteredSequence, Grouping,
 * IndexingSequence, TakeSequence) around a source sequence. They also include terminal operations
 * that drain an iterator into a list or read its first element. The wrappers compose: mapNotNull
 * is map followed by filterNotNull, and filterAndMap indexes, filters, then maps back to values.
 */
package sg.cymeza.voicechat

import kotlin.sequences.Sequence

/** Sequence helpers called as SequenceUtils2.x(...); kept in an object so they do not shadow the stdlib ones in this package. */
object SequenceUtils2 {

    /**
     * Passes true with the caller's predicate; filterNotNull builds the same wrapper with false
     * and NullCheckPredicate.
     */
    fun <T> Sequence<T>.filter(predicate: (T) -> Boolean): FilteredSequence<T> =
        FilteredSequence(this, true, predicate)


    fun <T, R> Sequence<T>.map(transform: (T) -> R): Grouping<T, R> {
        return Grouping(this, transform)
    }

    fun <T : Any> Sequence<T?>.filterNotNull(): FilteredSequence<T?> {
        return FilteredSequence(this, false, NullCheckPredicate)
    }

    fun <T, R> Sequence<T>.mapNotNull(transform: (T) -> R): FilteredSequence<R?> {
        return map(transform).filterNotNull()
    }

    /**
     * Pairs each element with its index, keeps the IndexedValue pairs accepted by filterPredicate,
     * and then maps each kept pair through IndexedValueToValue.
     */
    fun <T : Any, R : Any> IterableSequence<T>.filterAndMap(filterPredicate: (IndexedValue<T>) -> Boolean): Grouping<T, Any?> {
        return Grouping(
            FilteredSequence(
                IndexingSequence(this),
                true,
                IndexedValuePredicate(filterPredicate)
            ),
            IndexedValueToValue
        )
    }

    fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
        // A ConstrainedSequence is asked for take(); any other sequence is wrapped in a new
        // TakeSequence.
        return if (this is ConstrainedSequence) take() else TakeSequence(this)
    }

    /**
     * Returns emptyList for no elements and singletonList for one, so an ArrayList is allocated
     * only for two or more. For [a, b], a is read, b is seen, and the loop adds a, reads b, adds
     * b, then stops.
     */
    fun <T : Any> Sequence<T>.toList(): List<T> {
        return with(iterator()) {
            if (!hasNext()) {
                emptyList()
            } else {
                var item = next()
                if (!hasNext()) {
                    singletonList(item)
                } else {
                    val destination = arrayListOf<T>()
                    do {
                        destination.add(item)
                        if (!hasNext()) {
                            break
                        }
                        item = next()
                    } while (true)

                    destination
                }
            }
        }
    }

    /**
     * Always returns a new ArrayList, even for an empty sequence.
     */
    fun <T : Any> Sequence<T>.toMutableList(): ArrayList<T> {
        val arrayList = arrayListOf<T>()
        val iterator = this.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            arrayList.add(item)
        }
        return arrayList
    }

    fun <T> Sequence<T>.firstOrNull(): T? {
        val iterator = iterator()
        // Returns null for an empty sequence, so a sequence whose first element is null gives the
        // same result.
        return if (!iterator.hasNext()) null else iterator.next()
    }
}
