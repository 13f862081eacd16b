/*
 * Runs the initializer on the first getValue call, caches the result and drops the initializer. No
 * locking guards this, so racing first calls may both run it.
 */
package sg.cymeza.voicechat

class InitOnceLazy : LazyValue {
    @JvmField
    var value: Any? = LazySentinel.UNINITIALIZED

    @JvmField
    var initializer: (() -> Any?)? = null

    override fun getValue(): Any? {
        if (value === LazySentinel.UNINITIALIZED) {
            val init = initializer!!
            value = init()
            initializer = null
        }
        return value
    }

    override fun toString(): String =
        if (value !== LazySentinel.UNINITIALIZED) getValue().toString() else "Lazy value not initialized yet."
}
