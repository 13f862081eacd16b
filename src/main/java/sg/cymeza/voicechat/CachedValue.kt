package sg.cymeza.voicechat

/** A value computed once and kept, null included; [isInitialized] tells whether it was set yet. */
class CachedValue {
    @Volatile
    private var initialized = false

    @Volatile
    var value: Any? = null
        private set

    fun isInitialized(): Boolean = initialized

    fun update(newValue: Any?) {
        value = newValue
        initialized = true
    }
}
