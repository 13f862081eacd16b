package sg.cymeza.voicechat

import kotlin.reflect.KProperty

/**
 * Delegate that holds a value and disposes the previous value whenever a new one is set.
 */
abstract class ObservableValue3<V> : kotlin.properties.ReadWriteProperty<Any?, V> {
    @JvmField
    var value: V? = null

    override fun toString() = "ObservableProperty(value=$value)"

    /**
     * The new value is stored before the old one is disposed; the old value must be a
     * Disposable or null.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val old = this.value
        this.value = value

        (old as Disposable?)?.dispose()
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): V {
        // Read before any set, this returns null unchecked.
        return value as V
    }
}
