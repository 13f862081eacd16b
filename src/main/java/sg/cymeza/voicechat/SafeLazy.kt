/*
 * Lazy holder that computes its value with initializer on the first read and publishes it by
 * compare-and-set on field y. Concurrent first reads may each run the initializer, but only one
 * result is kept and the initializer is then dropped. With a null initializer and no value yet,
 * reads return the sentinel.
 */
package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class SafeLazy : LazyValue<Any?> {
    companion object {
        // 按字段名 "y" 更新值
        @JvmField
        val valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeLazy::class.java, Any::class.java, "y")
    }

    @Volatile
    @JvmField
    var y: Any? = UninitializedValue
    @Volatile
    @JvmField
    var initializer: Function0<Any?>? = null

    override fun getValue(): Any? {
        val _v1 = y
        if (_v1 !== UninitializedValue)
            return _v1

        val initializerValue = initializer
        if (initializerValue != null) {
            val newValue = initializerValue()
            // If another thread wins the compare-and-set, the loop ends and the final read returns
            // that thread's value.
            do {
                if (valueUpdater.compareAndSet(this@SafeLazy, UninitializedValue, newValue)) {
                    initializer = null
                    return newValue
                }
            } while (valueUpdater.get(this@SafeLazy) === UninitializedValue)
        }
        return y
    }

    override fun toString(): String = if (y !== UninitializedValue) getValue().toString() else
        "Lazy value not initialized yet."
}
