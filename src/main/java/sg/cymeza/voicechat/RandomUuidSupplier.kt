/*
 * Returns a new random version-4 UUID string on every call.
 */
package sg.cymeza.voicechat

import java.util.UUID

object RandomUuidSupplier : () -> String {
    override fun invoke(): String = UUID.randomUUID().toString()
}
