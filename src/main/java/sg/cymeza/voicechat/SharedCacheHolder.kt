/*
 * Holds one Multiplexer shared process-wide, created on first access to value.
 */
package sg.cymeza.voicechat

object SharedCacheHolder {
    @JvmField
    val sharedCache = lazy { Multiplexer<Any?>() }
}
