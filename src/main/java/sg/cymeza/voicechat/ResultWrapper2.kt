package sg.cymeza.voicechat

/** A result posted to a LiveData once: reading its content marks it handled, so a re-delivered value is skipped. */
class ResultWrapper2<T>(private val value: T) {
    var handled: Boolean = false
        private set

    val content: T
        get() {
            handled = true
            return value
        }
}
