/*
 * Pairs a request with its `NamedAction`; equality compares both fields.
 */
package sg.cymeza.voicechat

data class MultiplexTask<R>(
    @JvmField val request: R,
    @JvmField val multiplexer: NamedAction,
)
