package sg.cymeza.voicechat

/** Sequence helpers for callers that reach the sequence functions by name. */
object SequenceUtils {
    /** The elements of the sequence that the predicate accepts, computed lazily. */
    @JvmStatic
    fun <T> filter(sequence: Sequence<T>, predicate: (T) -> Boolean): Sequence<T> = sequence.filter(predicate)

    /** The iterator's remaining elements, for a single for loop. */
    @JvmStatic
    fun <T> asIterable(iterator: Iterator<T>): Iterable<T> = Iterable { iterator }
}
