package sg.cymeza.voicechat

import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

/**
 * Supplies a value depending on [type]: a fresh AtomicLong(0) for 0, otherwise a
 * string chosen by the default locale's language.
 */
class ValueFactory(private val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                // Each call returns a new counter, so callers never share one.
                AtomicLong(0L)
            }
            else -> {
                val fetch = SharedClients.fetch
                val groupByAfterUser = MultiRoomMicUtils.groupByAfterUser
                // Only the language code "in" selects getPrefix; every other language gets
                // getTrustedPublicKey. Either cast throws if the value is not a String.
                if ("in" == Locale.getDefault().language) {
                    SettingsProxy.getPrefix() as String
                } else {
                    SettingsProxy.getTrustedPublicKey() as String
                }
            }
        }
    }
}
