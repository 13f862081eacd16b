/*
 * Holds process-wide message maps keyed by Long; moveMessages replaces all messages with the
 * pending entries in insertion order, then empties pending.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

object MessageCache {
    val messages = LinkedHashMap<Long, ImMessage>()
    val pendingMessages = LinkedHashMap<Long, ImMessage>()
    val listeners = ArrayList<(Int) -> Unit>()
    val pendingIds = ArrayList<Int>()

    fun moveMessages() {
        messages.clear()
        val cloneMap = LinkedHashMap(pendingMessages)
        messages.putAll(cloneMap)
        pendingMessages.clear()
    }
}
