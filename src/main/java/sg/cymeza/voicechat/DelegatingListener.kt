/*
 * Forwards each accepted event to listener; if listener is not set first, accept throws
 * NullPointerException.
 */
package sg.cymeza.voicechat

class DelegatingListener<T> : ValueConsumer3<T> {
    @JvmField
    var listener: ValueConsumer3<T>? = null

    override fun accept(eventData: T) {
        (listener ?: throw NullPointerException("Listener is not set.")).accept(eventData)
    }
}
