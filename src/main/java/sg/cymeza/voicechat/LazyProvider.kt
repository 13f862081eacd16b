package sg.cymeza.voicechat

/** Makes a lazily computed value: the initializer runs once, on first read. */
object LazyProvider {
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
