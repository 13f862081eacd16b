/*
 * Abstract set that makes subclasses implement add and size on top of java.util.AbstractSet.
 */
package sg.cymeza.voicechat

import java.util.AbstractSet

abstract class SizedSet<E> : AbstractSet<E>() {

    abstract override fun add(element: E): Boolean

    abstract override val size: Int
}
