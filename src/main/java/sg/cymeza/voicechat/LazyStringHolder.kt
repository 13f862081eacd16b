/*
 * Holds a shared string value provider built from GuestPkConfigProvider. Accessor.stringValue
 * reads that provider's value on every access.
 */
package sg.cymeza.voicechat

abstract class LazyStringHolder {
    companion object {
        @JvmField
        val lazyValue: ValueProvider6<String?> = LazyProvider.create(
            GuestPkConfigProvider()
        )
    }

    object Accessor {
        @JvmStatic
        val stringValue: String?
            get() = lazyValue.value
    }
}
