/*
 * Holds two Int limits, each computed once on first access through lazyNone; threshold gives
 * static access to the first one.
 */
package sg.cymeza.voicechat

/** Lazily computed guest PK limits. */
object LazyConfig2 {

    val lazyThreshold: Lazy<Int> = lazyNone { LazyValueProvider2(0).invoke() as Int }
    @JvmStatic
    val threshold: Int
        get() = lazyThreshold.value

    val lazyLimit: Lazy<Int> = lazyNone { FactoryFunction(0).invoke() as Int }

}
