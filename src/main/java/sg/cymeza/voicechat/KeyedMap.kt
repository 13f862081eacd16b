/*
 * A read-only map that also carries one untyped payload value.
 */
package sg.cymeza.voicechat

interface KeyedMap<K, V> : Map<K, V> {
    fun getPayload(): Any?
}
