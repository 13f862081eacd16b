package sg.cymeza.voicechat

/** Looks up what a feature module exports, through the registered service factories; null when the module is absent. */
object ExportsLoader {
    @JvmStatic
    fun <T> load(cls: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return ServiceRegistry2.findService(cls, 0, true) as T?
    }
}
