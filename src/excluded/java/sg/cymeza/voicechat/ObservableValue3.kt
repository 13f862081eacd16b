package sg.cymeza.voicechat

import kotlin.reflect.KProperty

/**
 * Delegate that holds a value and disposes the previous value whenever a new one is set.
 */
abstract class ObservableValue3<V> : PropertyDelegate<Any?, V> {
    @JvmField
    var value: V? = null

    override fun toString() = "ObservableProperty(value=$value)"

    /**
     * The new value is stored before the old one is disposed; the old value must be a
     * DisposableHandle or null.
     */
    override fun setValue(thisRef: Any?, value: V, property: KProperty<*>) {
        val old = this.value
        this.value = value

        (old as DisposableHandle?)?.dispose()
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): V {
        // Read before any set, this returns null unchecked.
        return value as V
    }
}
