/*
 * Holds two values, each built from its initializer on first access.
 */
package sg.cymeza.voicechat

internal object LazyHolder4 {

    val firstLazy by lazy(FirstLazyInitializer())
    val secondLazy by lazy(RoleLiveTypeFactory())
}
