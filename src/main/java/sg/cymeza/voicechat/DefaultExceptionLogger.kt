package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicReference

/** Process-wide Rx plugin registry; holds the schedulers hook registered at start-up. */
class DefaultExceptionLogger private constructor() {
    @JvmField
    val schedulersHook = AtomicReference<NullSourceProvider?>()

    /** The registered schedulers hook, or the default one that changes nothing. */
    fun getHook(): NullSourceProvider = schedulersHook.get() ?: NullSourceProvider.INSTANCE

    companion object {
        @JvmField
        val instance = DefaultExceptionLogger()
    }
}
