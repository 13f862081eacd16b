/*
 * Adapts a lambda to DataObserver by passing each onChanged value, null included, straight to it.
 * The second constructor only swaps the argument order.
 */
package sg.cymeza.voicechat

class ObserverAdapter<T>(private val type: Int, private val observer: (T?) -> Unit) : DataObserver<T> {
    constructor(observer: (T?) -> Unit, type: Int) : this(type, observer)

    override fun onChanged(it: T?) {
        observer(it)
    }
}
