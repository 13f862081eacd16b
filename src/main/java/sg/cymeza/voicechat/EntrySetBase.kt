/*
 * Routes the Set contains and remove calls through entry hooks: subclasses must supply
 * containsEntry, and removeEntry falls back to the parent set's remove.
 */
package sg.cymeza.voicechat

abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : SizedSet<E> {
    constructor() : super()

    // The argument is not used.
    constructor(i: Int) : super()

    final override fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    abstract fun containsEntry(entry: Map.Entry<K, V>): Boolean

    final override fun remove(element: E): Boolean {
        return removeEntry(element)
    }

    open fun removeEntry(entry: Map.Entry<*, *>): Boolean {
        // The cast to E is unchecked, so it cannot fail here and the entry reaches super.remove as
        // given.
        return super.remove(entry as E)
    }
}
