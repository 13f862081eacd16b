/*
 * A mutable list base built on java.util.AbstractList, where subclasses supply size, set, add and
 * removeAt.
 */
package sg.cymeza.voicechat

abstract class AbstractSizedList<E> : java.util.AbstractList<E>(), MutableList<E> {
    abstract override fun set(element: Int, value: E): E

    abstract override fun removeAt(index: Int): E

    abstract override val size: Int

    abstract override fun add(element: Int, value: E)
}
