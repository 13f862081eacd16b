package sg.cymeza.voicechat

import kotlinx.coroutines.flow.MutableStateFlow

/** The push error reporter marker; its companion holds shared state: state-flow wrapping, the no-owner sentinel and the reused Google auth provider. */
class DefaultResultHolder : ReservedMarker3 {
    companion object {
        /** Marks a lock or slot that has no owner; compared by identity. */
        @JvmField
        val NONE_STATE: Any = Any()

        @JvmStatic
        var cachedProvider: GoogleAuthHandler? = null

        /** A state flow starting at [value], which may be null. */
        @JvmStatic
        fun <T> wrapNullable(value: T): MutableStateFlow<T> = MutableStateFlow(value)
    }
}
